package app.assets;

import audio.MusicTrack;
import screens.LoadingScreen;

public class MusicAssets {
    public final MusicTrack mainMusic;
    public final MusicTrack worldSelectMusic;
    public final MusicTrack greenForestMusic;
    public final MusicTrack autumnLeafMusic;
    public final MusicTrack nomadicDesertMusic;
    public final MusicTrack infinityKingdomMusic;

    /**
     * The path string together with MusicTrack.class is what the loading screen is asked for, so a
     * renamed or moved file needs its path changed here.
     */
    public MusicAssets(LoadingScreen scr) {
        mainMusic = scr.get("media/music/main_music.ogg", MusicTrack.class);
        worldSelectMusic = scr.get("media/music/world_select.ogg", MusicTrack.class);
        greenForestMusic = scr.get("media/music/green_forest.ogg", MusicTrack.class);
        autumnLeafMusic = scr.get("media/music/autumn_leaf.ogg", MusicTrack.class);
        nomadicDesertMusic = scr.get("media/music/nomadic_desert.ogg", MusicTrack.class);
        infinityKingdomMusic = scr.get("media/music/infinity_kingdom.ogg", MusicTrack.class);
    }
}
