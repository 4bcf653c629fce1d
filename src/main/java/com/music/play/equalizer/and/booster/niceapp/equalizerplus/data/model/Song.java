/*
 * A song's metadata kept as plain properties. Identity is the file path alone, so two Song objects
 * with the same path are equal even if every other field differs. That lets PlayList.removeSong,
 * through indexOf, find a song that was read back from the database as a new object.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

/**
 * A local audio file. Two songs are the same when their paths are.
 */
public class Song {

    /**
     * Written to the song_id column of a play list row; it is not the key of that row.
     */
    private int id;
    private String title;
    private String displayName;
    private String artist;
    private String album;
    private String path;
    /** milliseconds */
    private int duration;
    private int size;
    /**
     * Kept as a long and written unchanged to the INTEGER column date_added.
     */
    private long dateAdded;
    private String albumArt;
    /**
     * Stored on each play list row, so the same file can be marked as a favourite in one list's
     * row and not in another's.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Song)) return false;
        Song song = (Song) o;
        // Two songs with null paths compare equal; hashCode gives 0 for both, so equal songs
        // always share a hash.
        return path != null ? path.equals(song.path) : song.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
