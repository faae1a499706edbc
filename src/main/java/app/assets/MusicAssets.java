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
    public MusicAssets(AssetManager assets) {
        mainMusic = assets.get("media/music/main_music.ogg", Music.class);
        worldSelectMusic = assets.get("media/music/world_select.ogg", Music.class);
        greenForestMusic = assets.get("media/music/green_forest.ogg", Music.class);
        autumnLeafMusic = assets.get("media/music/autumn_leaf.ogg", Music.class);
        nomadicDesertMusic = assets.get("media/music/nomadic_desert.ogg", Music.class);
        infinityKingdomMusic = assets.get("media/music/infinity_kingdom.ogg", Music.class);
    }
}
