package o;

import android.widget.SeekBar;

import androidx.lifecycle.MutableLiveData;

/**
 * Two-way link between a distance seek bar and a view model's selected distance: the bar shows
 * the value, and moving the bar writes the new value back.
 */
final class SeekBarDistanceBinder {
    private SeekBarDistanceBinder() {
    }

    static void listen(SeekBar seekBar, final MutableLiveData<Integer> selectedDistance) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && selectedDistance != null) {
                    selectedDistance.setValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    static void show(SeekBar seekBar, MutableLiveData<Integer> selectedDistance) {
        Integer value = selectedDistance != null ? selectedDistance.getValue() : null;
        int progress = value != null ? value : 0;
        if (seekBar.getProgress() != progress) {
            seekBar.setProgress(progress);
        }
    }
}
