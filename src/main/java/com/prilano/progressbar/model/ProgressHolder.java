package com.prilano.progressbar.model;

/** A progress value that can be handed around and updated in place. */
public class ProgressHolder {
    private double progress;

    public ProgressHolder(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
