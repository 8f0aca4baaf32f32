/*
 * Change listener bound at construction to one key, subject, SharedPreferences and timeout. Each
 * callback passes all four, plus the callback's own preferences and changed key, to
 * PrefRx.onPreferenceChanged, which does all the work.
 */
package app.factory;

import app.rx.PrefSubject;

import android.content.SharedPreferences;

import org.lormerex.lormerex.core.pref.PrefRx;

public final class RxPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final PrefSubject subject;
	public final SharedPreferences prefs;
	public final long timeout;
	public final String key;

	public RxPrefListener(SharedPreferences prefs, String key, long timeout, PrefSubject subject) {
		this.key = key;
		this.subject = subject;
		this.prefs = prefs;
		this.timeout = timeout;
	}

	@Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
		// No key filtering happens here: every change reaches PrefRx with both the bound key and
		// the changed key.
		PrefRx.onPreferenceChanged(this.key, this.subject, this.prefs, this.timeout, sharedPreferences, changedKey);
	}
}
