package com.music.play.equalizer.and.booster.niceapp.equalizerplus.data.model;

import com.music.play.equalizer.and.booster.niceapp.equalizerplus.player.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A named list of songs; also the player's queue, which moves through its songs by play mode and
 * shuffle.
 */
public class PlayList {

    public static final int NO_POSITION = -1;

    private static final Random RANDOM = new Random();

    private int id;
    private String name;
    private int numOfSongs;
    private boolean favorite;
    private List<Song> songs = new ArrayList<>();
    private int playingIndex = NO_POSITION;
    private PlayMode playMode = PlayMode.getDefault();
    private boolean shuffleOn;

    public PlayList() {
    }

    public PlayList(Song song) {
        addSong(song);
    }

    public static PlayList fromAlbum(String name, List<Song> songs) {
        PlayList playList = new PlayList();
        playList.setName(name);
        playList.addSongs(songs);
        return playList;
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

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<Song> getSongs() {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        numOfSongs = getSongs().size();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public boolean isShuffleOn() {
        return shuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        this.shuffleOn = shuffleOn;
    }

    public int getItemCount() {
        return getSongs().size();
    }

    public void addSong(Song song) {
        addSong(song, getItemCount());
    }

    /**
     * Inserts the song at index; the playing index moves with the song it points at.
     */
    public void addSong(Song song, int index) {
        getSongs().add(index, song);
        if (playingIndex >= index) {
            playingIndex++;
        }
        numOfSongs = songs.size();
    }

    public void addSongs(List<Song> songs) {
        getSongs().addAll(songs);
        numOfSongs = this.songs.size();
    }

    /**
     * @return true when the song was in the list. The playing index stays on the song it pointed
     * at; when that song itself goes, it points at the song that took its place.
     */
    public boolean removeSong(Song song) {
        int index = getSongs().indexOf(song);
        if (index == NO_POSITION) {
            return false;
        }
        songs.remove(index);
        if (index < playingIndex || playingIndex >= songs.size()) {
            playingIndex--;
        }
        numOfSongs = songs.size();
        return true;
    }

    public Song getCurrentSong() {
        if (playingIndex < 0 || playingIndex >= getItemCount()) {
            return null;
        }
        return songs.get(playingIndex);
    }

    /**
     * Points at the first song when none is chosen yet.
     *
     * @return true when there is a current song
     */
    public boolean prepare() {
        if (playingIndex == NO_POSITION && getItemCount() > 0) {
            playingIndex = 0;
        }
        return getCurrentSong() != null;
    }

    public boolean hasLast() {
        return getItemCount() > 0;
    }

    public Song last() {
        if (!hasLast()) {
            return null;
        }
        if (shuffleOn) {
            playingIndex = randomOtherIndex();
        } else {
            playingIndex = (playingIndex <= 0 ? songs.size() : playingIndex) - 1;
        }
        return getCurrentSong();
    }

    /**
     * @param fromComplete true when the current song ended by itself, false for the user's next
     */
    public boolean hasNext(boolean fromComplete) {
        if (getItemCount() == 0) {
            return false;
        }
        return !(fromComplete && playMode == PlayMode.LIST && !shuffleOn
                && playingIndex + 1 >= songs.size());
    }

    /**
     * LIST and LOOP move on (wrapping round), SINGLE repeats the song when it ended by itself,
     * shuffle picks another song at random.
     */
    public Song next(boolean fromComplete) {
        if (getItemCount() == 0) {
            return null;
        }
        if (fromComplete && playMode == PlayMode.SINGLE && getCurrentSong() != null) {
            return getCurrentSong();
        }
        if (shuffleOn) {
            playingIndex = randomOtherIndex();
        } else {
            playingIndex = (playingIndex + 1) % songs.size();
        }
        return getCurrentSong();
    }

    private int randomOtherIndex() {
        int size = songs.size();
        if (size == 1 || playingIndex < 0 || playingIndex >= size) {
            return RANDOM.nextInt(size);
        }
        int index = RANDOM.nextInt(size - 1);
        return index >= playingIndex ? index + 1 : index;
    }
}
