package app.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAssets {
    public final Music mainMusic;
    public final Music worldSelectMusic;
    public final Music greenForestMusic;
    public final Music autumnLeafMusic;
    public final Music nomadicDesertMusic;
    public final Music infinityKingdomMusic;

    /**
     * The path string together with Music.class is what the asset manager is asked for, so a
     * renamed or moved file needs its path changed here.
     */
    public MusicAssets(AssetManager scr) {
        mainMusic = scr.get("media/music/main_music.ogg", Music.class);
        worldSelectMusic = scr.get("media/music/world_select.ogg", Music.class);
        greenForestMusic = scr.get("media/music/green_forest.ogg", Music.class);
        autumnLeafMusic = scr.get("media/music/autumn_leaf.ogg", Music.class);
        nomadicDesertMusic = scr.get("media/music/nomadic_desert.ogg", Music.class);
        infinityKingdomMusic = scr.get("media/music/infinity_kingdom.ogg", Music.class);
    }
}
