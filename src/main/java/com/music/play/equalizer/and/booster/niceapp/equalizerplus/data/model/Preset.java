/*
 * One equalizer preset: a named set of five band levels plus an icon number and a system flag.
 * DatabaseHelper.toValues and toPreset map every field to a column of the preset table, and
 * AppRepository lists the rows with the system flag set first.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

/**
 * A named set of the five band levels, on the equalizer bars' scale (0..30, 15 flat).
 */
public class Preset {

    /**
     * Row id in the preset table; stays 0 on a new Preset until AppRepository.create stores the
     * row and sets it.
     */
    private int id;
    private String name;
    /** 1-based index into DBUtils.PRESET_EQUALIZER_IMAGES; 0 or less for the custom icon */
    private int drawable;
    /**
     * Stored as 1 or 0; rows with true sort ahead of false in AppRepository.equalizers.
     */
    private boolean system;
    /**
     * Band levels are stored unchecked, so the 0..30 range holds only if callers keep it.
     */
    private int eq60Hz;
    private int eq230Hz;
    private int eq910Hz;
    private int eq36Hz;
    private int eq14Hz;

    public Preset() {
    }

    /**
     * Takes everything except id, which only the database assigns; toPreset sets the id right
     * after calling this constructor.
     */
    public Preset(String name, int drawable, boolean system, int eq60Hz, int eq230Hz, int eq910Hz, int eq36Hz, int eq14Hz) {
        this.name = name;
        this.drawable = drawable;
        this.system = system;
        this.eq60Hz = eq60Hz;
        this.eq230Hz = eq230Hz;
        this.eq910Hz = eq910Hz;
        this.eq36Hz = eq36Hz;
        this.eq14Hz = eq14Hz;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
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
}
