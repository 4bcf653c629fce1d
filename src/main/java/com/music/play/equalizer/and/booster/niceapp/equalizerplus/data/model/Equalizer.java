/*
 * Mutable record of the whole equalizer setting. Each getter returns what its setter stored, with
 * no range checks, so the ranges in the field comments hold only while callers keep them. The band
 * levels, reverb, bass boost and virtualizer sit side by side with the preset fields, so one
 * object carries everything that is saved.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

/**
 * The equalizer state saved as JSON: the chosen preset, the five band levels (bar scale) and
 * the effects.
 */
public class Equalizer {

    private int presetId;
    private int drawable;
    private String name;
    private int songId;
    /**
     * The five band levels use the same bar scale as Preset (0..30, 15 flat), so a preset's values
     * can be copied across field for field.
     */
    private int eq60Hz;
    private int eq230Hz;
    private int eq910Hz;
    private int eq36Hz;
    private int eq14Hz;
    /** PresetReverb preset, 0..6 */
    private int reverb;
    /** 0..1000 */
    private int bassBoost;
    /** 0..1000 */
    private int virtualizer;
    /**
     * Starts true, so a newly built Equalizer counts as switched on until setTurnOn(false) is
     * called.
     */
    private boolean turnOn = true;

    public int getPresetId() {
        return presetId;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getEq60Hz() {
        return eq60Hz;
    }

    public void setEq60Hz(int eq60Hz) {
        this.eq60Hz = eq60Hz;
    }

    public int getEq230Hz() {
        return eq230Hz;
    }

    public void setEq230Hz(int eq230Hz) {
        this.eq230Hz = eq230Hz;
    }

    public int getEq910Hz() {
        return eq910Hz;
    }

    public void setEq910Hz(int eq910Hz) {
        this.eq910Hz = eq910Hz;
    }

    public int getEq36Hz() {
        return eq36Hz;
    }

    public void setEq36Hz(int eq36Hz) {
        this.eq36Hz = eq36Hz;
    }

    public int getEq14Hz() {
        return eq14Hz;
    }

    public void setEq14Hz(int eq14Hz) {
        this.eq14Hz = eq14Hz;
    }

    public int getReverb() {
        return reverb;
    }

    public void setReverb(int reverb) {
        this.reverb = reverb;
    }

    public int getBassBoost() {
        return bassBoost;
    }

    public void setBassBoost(int bassBoost) {
        this.bassBoost = bassBoost;
    }

    public int getVirtualizer() {
        return virtualizer;
    }

    public void setVirtualizer(int virtualizer) {
        this.virtualizer = virtualizer;
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public void setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
    }
}
