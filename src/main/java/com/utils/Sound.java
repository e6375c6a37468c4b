/*
 * Loads one sound into a SoundPool when constructed and plays it when the "sound" preference is
 * on, which is the default. Playback volume follows the current music-stream level.
 */
package com.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import auto.image.background.remover.R;

import java.util.HashMap;

public class Sound {

	SoundPool soundPool;
	Context context;
	int soundID;
	HashMap<Integer, Integer> soundPoolMap;

	public Sound(Context context) {

		this.soundID=1;
		this.context = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<>();
		// SoundPool.load works asynchronously, so playing before it finishes produces no sound.
		soundPoolMap.put(soundID, soundPool.load(context, R.raw.sound, 1));
	}

	public void PlaySoundPool(){
		boolean isSound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound", true);
		if (isSound){
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales the music stream level to 0–1; for example, level 5 of 15 gives about 0.33
			// per channel.
			float leftVolume = actualVolume / maxVolume;
			float rightVolume =  actualVolume / maxVolume;
			soundPool.play(soundID, leftVolume, rightVolume, 1, 0, 1f);
		}
	}
}
