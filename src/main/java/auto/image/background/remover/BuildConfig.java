package auto.image.background.remover;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
