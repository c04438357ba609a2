/*
 * Shared image and emoji helper. The constructor builds the emoji table, installs a Picasso
 * singleton backed by the auth manager's HTTP client with a disk cache, and derives an emoji size
 * from the screen. Images load through that Picasso instance, either directly or posted to the
 * main thread. Emoji are looked up by their string form and drawn as square ImageSpans sized to
 * the text's line height. It also picks an avatar size from screen width and connection, maps
 * profile status to an icon, and downloads files into the external movies folder when missing.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.events.StringPayload;
import com.galbeto.sdk.ui.widget.emojismile.Emoji;
import com.galbeto.sdk.ui.widget.emojismile.EmojiEditText;
import com.galbeto.sdk.util.ConnectivityUtils;
import com.galbeto.sdk.util.Logger;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tn.network.core.models.data.PhotoSize;
import tn.network.core.models.data.profile.Profile;

public class ResourceManager {

	private final Context context;
	private LruCache memoryCache;
    protected List<Emoji> emojis;
    DatingApplication application;
    private UserSettings userSettings;
    private int emojiSizePx;
    private Handler mainHandler;

    public ResourceManager(Context pContext) {
    	context = pContext;
        application = (DatingApplication) context.getApplicationContext();
        // The auth manager serves as the settings source for the traffic-saving check in
        // getAvatarSize.
        userSettings = application.getAuthManager();
        // Bound to the main looper, so fetchImageOnMainThread works from any calling thread.
        mainHandler = new Handler(Looper.getMainLooper());
        
        loadEmojis();
        initPicasso();
        
        // init emoji size 
        int size = Math.min(application.getResources().
        		getDisplayMetrics().widthPixels, application.getResources().
		          getDisplayMetrics().heightPixels);
		// Half the shorter screen side: a 1080 by 1920 screen gives 540 px. getEmojiSize returns
		// this value; the span methods below use line height instead.
		emojiSizePx = (int) (size * 0.5f);
    }

	private void initPicasso() {
		memoryCache = new LruCache(application);
		OkHttpClient client = application.getAuthManager().getHttpClient().newBuilder().cache(new Cache(application.getCacheDir(),
				Integer.MAX_VALUE)).build();
		Picasso picassoLocal = new Picasso.Builder(context).memoryCache(memoryCache).downloader(
				new OkHttp3Downloader(client)).defaultBitmapConfig(Bitmap.Config.RGB_565).build();
		picassoLocal.setIndicatorsEnabled(Logger.isDebugMode());
		picassoLocal.setLoggingEnabled(Logger.isDebugMode());
		
		// Picasso throws IllegalStateException if a singleton already exists, including one
		// created implicitly by Picasso.with. Only one ResourceManager may therefore be built per
		// process, and before any Picasso.with call.
		Picasso.setSingletonInstance(picassoLocal);
	}
	
	public LruCache getMemoryCache() {
		return memoryCache;
	}
    
	public void fetchImage(String pPhotoUrl, Target pTarget) {
        Picasso.with(application).load(pPhotoUrl).into(pTarget);
	}
	
	public void fetchImageOnMainThread(String photoUrl, Target target)
	{
		// The MainThreadImageLoad runs later on the main thread, so the load starts after this
		// call returns.
		mainHandler.post(new MainThreadImageLoad(this, photoUrl, target));
	}
      
    public void loadImageInto(String pPhotoUrl, ImageView pView) {
        Picasso.with(application).load(pPhotoUrl).into(pView);
    }
    
    // List of all emoji sources: string representation, name and resource id
    protected void loadEmojis() {
    	// Order matters: findEmojiResource returns the first entry whose string matches, so for a
    	// string listed twice the earlier entry wins.
    	emojis = new ArrayList<Emoji>();
    	
    	emojis.add(new Emoji("\uD83D\uDE09", "[wink]", DrawableResources.wink));
    	emojis.add(new Emoji("\uD83D\uDE0F", "[smirk]", DrawableResources.smirk));
    	emojis.add(new Emoji("\uD83D\uDE0E", "[sunglasses]", DrawableResources.sunglasses));
    	emojis.add(new Emoji("\uD83D\uDE04", "[smile]", DrawableResources.smile));
    	emojis.add(new Emoji("\uD83D\uDE06", "[laughing]", DrawableResources.laughing));
    	emojis.add(new Emoji("\uD83D\uDE0A", "[blush]", DrawableResources.blush));
    	emojis.add(new Emoji("\uD83D\uDE1B", "[stuck_out_tongue]", DrawableResources.stuck_out_tongue));
    	emojis.add(new Emoji("\uD83D\uDE07", "[innocent]", DrawableResources.innocent));
    	
    	emojis.add(new Emoji("\uD83D\uDE36", "[no_mouth]", DrawableResources.no_mouth));
    	emojis.add(new Emoji("\uD83D\uDE15", "[confused]", DrawableResources.confused));
    	emojis.add(new Emoji("\uD83D\uDE24", "[triumph]", DrawableResources.triumph)); 
    	emojis.add(new Emoji("\uD83D\uDE31", "[scream]", DrawableResources.scream));
    	emojis.add(new Emoji("\uD83D\uDE1F", "[worried]", DrawableResources.worried));
    	emojis.add(new Emoji("\uD83D\uDE22", "[cry]", DrawableResources.cry));
    	emojis.add(new Emoji("\uD83D\uDE20", "[smile_angry]", DrawableResources.smile_angry));

    	emojis.add(new Emoji("\uD83D\uDC4D", "[like]", DrawableResources.like));
    	emojis.add(new Emoji("\uD83D\uDC4E", "[dislike]", DrawableResources.dislike));
    	emojis.add(new Emoji("\uD83D\uDC4F", "[clap]", DrawableResources.clap));
    	emojis.add(new Emoji("\uD83D\uDC4C", "[ok_hand]", DrawableResources.ok_hand));
    	emojis.add(new Emoji("\uD83D\uDC4B", "[wave]", DrawableResources.wave));

        emojis.add(new Emoji("\uD83C\uDF82", "[birthday]", DrawableResources.birthday));
        emojis.add(new Emoji("\uD83C\uDF7A", "[smile_beer]", DrawableResources.smile_beer));
        emojis.add(new Emoji("\uD83D\uDE47", "[bow]", DrawableResources.bow));
        emojis.add(new Emoji("\uD83D\uDD52", "[clock1130]", DrawableResources.clock1130));
        emojis.add(new Emoji("\u26C5", "[cloud]", DrawableResources.cloud));
        emojis.add(new Emoji("\u2615", "[coffee]", DrawableResources.coffee));
        emojis.add(new Emoji("\uD83C\uDF54", "[hamburger]", DrawableResources.hamburger));
        emojis.add(new Emoji("\uD83D\uDE49", "[hear_no_evil]", DrawableResources.hear_no_evil));
        emojis.add(new Emoji("\uD83D\uDC96", "[heart]", DrawableResources.heart));
        emojis.add(new Emoji("\uD83D\uDC8B", "[kiss]", DrawableResources.kiss));
        emojis.add(new Emoji("\uD83D\uDCB0", "[moneybag]", DrawableResources.moneybag));
        emojis.add(new Emoji("\uD83D\uDCAA", "[muscle]", DrawableResources.muscle));
        emojis.add(new Emoji("\uD83C\uDFB5", "[musical_note]", DrawableResources.musical_note));
        emojis.add(new Emoji("\uD83C\uDF39", "[rose]", DrawableResources.rose));
        emojis.add(new Emoji("\uD83C\uDF1F", "[star]", DrawableResources.star));
        emojis.add(new Emoji("\u26C5", "[cloud]", DrawableResources.cloud));
        emojis.add(new Emoji("\u2600", "[sunny]", DrawableResources.sunny));
        emojis.add(new Emoji("\uD83D\uDCAD", "[thought_balloon]", DrawableResources.thought_balloon));
        emojis.add(new Emoji("\uD83C\uDF79", "[tropical_drink]", DrawableResources.tropical_drink));
    }
    
    public List<Emoji> getEmojis() {
    	return emojis;
    }

    public int findEmojiResource(List<Emoji> values, String str) {
        for(Emoji emoji : values) {
            if(emoji.getUnicode().equals(str))
                return emoji.getDrawableRes();
        }
        // -1 means no match; callers compare against it.
        return -1;
    }
    
    // Replace all emoji-text matching the images in source list
    public void replaceEmojiText(TextView text, CharSequence source) {
        Editable editable = Editable.Factory.getInstance().newEditable(source);
        int startAt = 0;
        // Walks UTF-16 char indices and takes one code point at each. For a two-char emoji at
        // index 2 of a text like "ok" followed by that emoji, the match spans 2 to 4. Index 3 then
        // starts on the low surrogate, which matches no entry.
        for (int i = startAt; i < source.length(); i++) {
            int offsetByCodePoints = source.toString().offsetByCodePoints(i, 1);
            // trim turns a whitespace character into an empty string, which matches no entry.
            String str = source.subSequence(i, offsetByCodePoints).toString().trim();
            int resource = findEmojiResource(emojis, str);
            if(resource != -1) {
                // The span is a square the size of the TextView's line height, not emojiSizePx.
                ImageSpan imageSpan = createEmojiSpan(resource, text.getLineHeight());
                editable.setSpan(imageSpan, i, source.toString().offsetByCodePoints(i, 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }		
        text.setText(editable);
    }
    
	// Insert emoji string in Edit-text, covering it with its image
	public void insertEmoji(Emoji pEmoji, EmojiEditText pText) {
		
		String emojiStr = pEmoji.getUnicode();
		int start = pText.getSelectionStart();
		// Only the first code point of the emoji string is inserted at the cursor, and the span
		// covers exactly that range.
		pText.getText().insert(start, emojiStr,
				0, emojiStr.offsetByCodePoints(0, 1));
		int resourceID = pEmoji.getDrawableRes();
		if (resourceID != -1) {
			ImageSpan imageSpan = createEmojiSpan(resourceID, pText.getLineHeight());
			pText.getText().setSpan(imageSpan, start, (emojiStr.offsetByCodePoints(0, 1)+start),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}		
	}
	
    private ImageSpan createEmojiSpan(int pResId, int pSize) {
    	Drawable emojiDrawable = context.getResources().getDrawable(pResId);
        emojiDrawable.setBounds(0, 0, pSize, pSize);
        // Alignment 0 is DynamicDrawableSpan.ALIGN_BOTTOM.
        ImageSpan imageSpan = new ImageSpan(emojiDrawable, 0);
		return imageSpan;
	}
    
    public PhotoSize getAvatarSize()
    {
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        PhotoSize photoSize;
        // Widths up to 320 px give SMALL, up to 700 give NORMAL, anything above gives LARGE; a 720
        // px device gets LARGE.
        if ( deviceWidth <= 320)
            photoSize = PhotoSize.SMALL;
        else if( deviceWidth <=700)
            photoSize = PhotoSize.NORMAL;
        else
            photoSize = PhotoSize.LARGE;

        // adjust the resolution based on settings and connectivity.
        if (ConnectivityUtils.isSlowConnection(application) || userSettings.isTrafficSavingEnabled()) {
            int ordinal = photoSize.ordinal();
            // Steps one place back in enum order but never below SMALL's position, so a SMALL
            // device stays SMALL on a slow connection.
            ordinal = Math.max(ordinal - 1, PhotoSize.SMALL.ordinal());
            photoSize = PhotoSize.values()[ordinal];
        }
        return photoSize;
    }
    
    public int getStatusIcon(Profile profileResponse) {
    	// A null profile or a null status also gives the offline icon.
    	if (profileResponse != null && profileResponse.getStatus() != null) {
	        if (profileResponse.getStatus().isOnline()) {
	            return DrawableResources.ic_status_online;
	        } else if (profileResponse.getStatus().isRecentlyOnline()) {
	            return DrawableResources.ic_status_recently_online;
	        } else {
	        	return DrawableResources.ic_status_offline;
	        }
	    } else {
	    	return DrawableResources.ic_status_offline;
	    }
    }

    public int getEmojiSize()
    {
	    return emojiSizePx;
    }

	public boolean downloadIfMissing(String url)
	{
		boolean proceedWithCalling = false;
		String filename = null;

		// The local name is the last segment of the URL path; a query is not part of the path, so
		// "/clips/a.mp4?x=1" gives "a.mp4".
		try { filename = new File(new URL(url).getPath()).getName(); } catch (MalformedURLException e) { Logger.log("ResourceManager", e.getMessage()); }
		File dirToSave = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		File fileToSave = new File(dirToSave, filename);
		// A file that is already present has its path posted as a StringPayload and gives true.
		// Otherwise the download runs asynchronously and the method returns false, so the result
		// says only whether the file was ready now.
		if (fileToSave.exists())
		{
			StringPayload stringPayload = new StringPayload(fileToSave.getPath());
			application.getEventBus().post(stringPayload);
			proceedWithCalling = true;
		}
		else
		{
			Request request = new Request.Builder().url(url).build();
			// A fresh OkHttpClient, without the auth client's settings or the Picasso disk cache;
			// DownloadCallback is given the target file.
			OkHttpClient client = new OkHttpClient();
			client.newCall(request).enqueue(new DownloadCallback(this, fileToSave));
		}
		return proceedWithCalling;
	}
}
