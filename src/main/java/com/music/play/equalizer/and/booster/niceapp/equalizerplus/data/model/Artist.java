/*
 * Plain holder for an artist's id, name, album and song counts, cover path and its tracks, all
 * filled through setters.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

import java.util.List;

/**
 * A singer from MediaStore with its tracks.
 */
public class Artist {

    private int id;
    private String name;
    /**
     * The counts are set on their own; nothing here keeps numOfSongs in step with the size of
     * songs.
     */
    private int numOfAlbums;
    private int numOfSongs;
    private String albumArt;
    /**
     * Null until setSongs is called.
     */
    private List<Song> songs;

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

    public int getNumOfAlbums() {
        return numOfAlbums;
    }

    public void setNumOfAlbums(int numOfAlbums) {
        this.numOfAlbums = numOfAlbums;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up here.
     */
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }
}
