/*
 * Builds a layout holding the game view, creates the ad manager, then signs in to Firebase
 * (reusing the current user or signing in anonymously) before attaching two Firestore listeners.
 * One listener rebuilds playerData from this player's record; the other refills the top-20 list
 * the game reads through getHighscores. levelUp and the setters write the whole record back
 * through PlayerData.toMap, and analytics events go to Firebase Analytics. onDestroy removes the
 * listeners, and the other lifecycle calls are passed on to the ad controller.
 */
package com.quavovia.fuzzies;

import app.platform.AdController;
import app.platform.AppContext;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.tasks.Task;

/**
 * Activity that hosts the libGDX view and answers the game's AppContext calls. The player's state
 * lives in playerData and is mirrored to the "highscore" document whose id is playerUid. Until
 * sign-in gives playerUid, changes stay in playerData only.
 */
public class AndroidLauncher extends AndroidApplication implements AppContext {
	private AdController adController;
	private FirebaseAnalytics analytics;
	private FirebaseFirestore firestore;
	private FirebaseAuth auth;
	private String playerUid = "";
	public RelativeLayout layout;
	/**
	 * Returned by reference to the game, then cleared and refilled in place by onTopScoresLoaded;
	 * each entry is {playerName, maxScore as text}.
	 */
	private List<String []> scores;
	private PlayerData playerData;
	/**
	 * Collects both registrations from each loadHighscores call so onDestroy can remove them.
	 */
	private final List<ListenerRegistration> listeners = new ArrayList<>();

	private void loadHighscores() {
		// Snapshot listeners fire again on every remote change, so both handlers can run many
		// times, until onDestroy removes them. The second query keeps the 20 highest maxScore records.
		listeners.add(firestore.collection("highscore").whereEqualTo("userUID", playerUid).addSnapshotListener((remoteData, e) -> onPlayerRecordLoaded(remoteData,e)));

		listeners.add(firestore.collection("highscore").orderBy("maxScore", Query.Direction.DESCENDING).limit(20).addSnapshotListener((scoreDocs, e) -> onTopScoresLoaded(scoreDocs, e)));
	}

	private void onPlayerRecordLoaded(QuerySnapshot gameRecord, FirebaseFirestoreException error)
	{
		// An error keeps playerData and the stored record as they are. An empty snapshot creates a
		// fresh record and writes it under this uid. The name suffix is 0 to 99999, because
		// Math.random() * 100000 lies in [0, 100000).
		if(error != null) return;
		if(gameRecord != null && gameRecord.size() > 0){
			// Only the first matching document is used, even if several carry the same userUID.
			DocumentSnapshot selectedPlayer = gameRecord.getDocuments().get(0);
			// maxScore goes through String.valueOf so a stored Long such as 1200 becomes "1200"
			// and parses to 1200; a value whose text is not an int makes parseInt throw here.
			playerData = new PlayerData(
				playerUid,
				selectedPlayer.getString("playerName"),
				Integer.parseInt(String.valueOf(selectedPlayer.get("maxScore")))
			);
			// A record without maxLevel gives the text "null", so parseInt throws and the level
			// falls back to 0.
			try {
				playerData.maxLevel = Integer.parseInt(String.valueOf(selectedPlayer.get("maxLevel")));
			} catch (Exception e) {
				playerData.maxLevel = 0;
			}
		}
		else{
			playerData = new PlayerData(playerUid, "PlayerName-" + (int)(Math.random() * 100000), 0);
			// The document id is the uid, which also fills the userUID field, so the whereEqualTo
			// query finds this record on its next snapshot.
			firestore.collection("highscore").document(this.playerUid).set(playerData.toMap());
		}
	}

	private void onTopScoresLoaded(QuerySnapshot scoreDocs, FirebaseFirestoreException error)
	{
		// A null or empty snapshot, including one that comes with an error, leaves the previous
		// list untouched.
		if(scoreDocs != null && scoreDocs.size() > 0){
			scores.clear();
			for(QueryDocumentSnapshot doc : scoreDocs){
				scores.add(new String[] { doc.getString("playerName"), String.valueOf(doc.get("maxScore"))});
			}
		}
	}


	/**
	 * Runs only after anonymous sign-in; if it fails, playerUid stays empty and the setters keep
	 * their changes in playerData only.
	 */
	private void onSignInResult(Task task) {
		if(task.isSuccessful()){
			FirebaseUser user = auth.getCurrentUser();
			if(user != null){
				playerUid = user.getUid();
				loadHighscores();
			}
		}
	}

	private void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void levelUp(int level) {
		Bundle bundle = new Bundle();
		bundle.putString("level_name", "Level " + level );
		bundle.putBoolean("success", true);
		analytics.logEvent("level_up", bundle);
		// Only a higher level is stored: with maxLevel 3, levelUp(2) logs the event but writes
		// nothing.
		if(level > playerData.maxLevel){
			playerData.maxLevel = level;
			if(!playerUid.isEmpty()) firestore.collection("highscore").document(this.playerUid).set(playerData.toMap());
		}
	}

	@Override
	public void showInterstitial() {
		adController.showInterstitialAd();
	}

	@Override
	public void showRewardedVideo(boolean enable) {
		adController.showRewardedAd(enable);
	}

	@Override
	public String getPlayerName() {
		return playerData.playerName;
	}

	@Override
	public void postScore(int score) {
		// Only logs an analytics event; the record's maxScore changes through setMaxScore alone.
		Bundle bundle = new Bundle();
		bundle.putInt("score", score);
		analytics.logEvent("post_score", bundle);
	}

	@Override
	public List<String[]> getHighscores() {
		return scores;
	}

	@Override
	public void showMessage(String message) {
		// The handler posts the toast to the main thread, because the game may call this from its
		// render thread and a Toast needs a thread with a looper.
		handler.post( () -> showToast(message));
	}

	@Override
	public int getMaxScore() {
		return playerData.maxScore;
	}

	@Override
	public void setMaxScore(int maxScore) {
		// Stores the value as given, with no comparison against the current maximum as levelUp
		// makes.
		playerData.maxScore = maxScore;
		if(!playerUid.isEmpty()) this.firestore.collection("highscore").document(this.playerUid).set(playerData.toMap());
	}

	@Override
	public void setPlayerName(String playerName)
	{
		this.playerData.playerName = playerName;
		if(!playerUid.isEmpty()) this.firestore.collection("highscore").document(this.playerUid).set(playerData.toMap());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Empty record so the getters and setters have an object before a Firestore snapshot
		// replaces it.
		this.playerData = new PlayerData("","", 0);
		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock=false;

		// The game view spans the full width, wraps its height and sits at the bottom of the
		// layout.
		View gameView=initializeForView(new FuzziesGame(this),config);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		gameView.setLayoutParams(params);
		layout.addView(gameView);
		analytics = FirebaseAnalytics.getInstance(this);


		// AdManager starts loading both ads in its constructor, before sign-in begins.
		adController = new AdManager(this);
		setContentView(layout);
		scores = new ArrayList<>();
		auth = FirebaseAuth.getInstance();
		firestore = FirebaseFirestore.getInstance();
		FirebaseUser user = auth.getCurrentUser();
		// Without a current user, scores load only from the sign-in callback, and only when
		// task.isSuccessful() holds and a user exists.
		if(user == null){
			auth.signInAnonymously().addOnCompleteListener(this, (task)-> onSignInResult(task) );
		}
		else
		{
			playerUid = user.getUid();
			loadHighscores();
		}
	}

	@Override
	public void onDestroy() {
		adController.destroy();
		// Removing the registrations stops snapshot callbacks from writing into this activity
		// after it is destroyed.
		for(ListenerRegistration listener : listeners) listener.remove();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		adController.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adController.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		adController.start();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Runs after super.onStop(), the same order onResume and onStart use.
		adController.stop();
	}
}
