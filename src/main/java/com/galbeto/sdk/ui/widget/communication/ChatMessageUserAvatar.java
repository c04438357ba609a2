/*
 * A chat avatar view that inflates a square or round layout, picked by a boolean resource, and
 * places a triangle image beside or on top of the photo depending on whether the bound profile is
 * the current user. The constructor reads the square flag and avatar size before initViews runs,
 * because getLayoutId depends on the flag and updateTriangle later uses the size as a margin.
 * bindProfile stores the profile, repositions the triangle, then hands the profile to the photo
 * section. Once a click listener is set, touches stop at this container so its own click handling
 * runs instead of the photo section's.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ChatMessageUserAvatar extends FrameLayout implements ProfileBindable {
	
	private DatingApplication app;
	private View.OnClickListener clickListener;

	private ImageView triangleView;
	private boolean separateTriangle;
	private boolean triangleOnAvatar;

	private UserPhotoSection photoSection;

	private Profile profile;
	private UserManager userManager;
	private int avatarSize;
	private List<Integer> imageResourceIds;
	private boolean square;
	
	public ChatMessageUserAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		app = (DatingApplication) context.getApplicationContext();
        userManager = app.getUserManager();
		// This is read before initViews on the next lines because getLayoutId chooses the layout
		// from it.
		square = getResources().getBoolean(BoolResources.Communications_ActiveChat_Message_Avatar_Square);
		avatarSize = getResources().getDimensionPixelOffset(DimenIds.Communications_UserPhoto_ChatList_Size);
		
		initViews();
	}

	private void initViews() {
		inflate(getContext(), getLayoutId(), this);

		// Can be null if the inflated layout has no such view, which is why updateTriangle checks
		// it.
		triangleView = (ImageView) findViewById(ViewIds.photo_section_triangle);

		separateTriangle = getResources().getBoolean(BoolResources.Communications_ActiveChat_Message_HasSeparateTriangle);
		triangleOnAvatar = getResources().getBoolean(BoolResources.Communications_ActiveChat_Message_TriangleOnAvatar);
		
        photoSection = (UserPhotoSection) findViewById(ViewIds.chat_message_photo_image_view);
        photoSection.setClickable(true);
        photoSection.setPlaceholderImage(DrawableResources.Chat_Avatar_Progress);
        photoSection.applyChatStyle();
        
		int padding = getResources().getDimensionPixelSize(DimenIds.Communications_UserPhoto_Padding);
		
		photoSection.getImageView().setPadding(padding, padding, padding, padding);
	}

	private int getLayoutId() {
		return square ? LayoutIds.section_message_user_avatar : LayoutIds.section_message_round_user_avatar;
	}	
	
	public void setImageResourceIds(List<Integer> imageResourceIds){
		this.imageResourceIds = imageResourceIds;
	}
	
	/**
	 * Needs setImageResourceIds to have been called first, with index inside that list's range;
	 * otherwise get throws.
	 */
	public void setImageByIndex(int index){
		triangleView.setImageResource(imageResourceIds.get(index));
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		updateTriangle();

		photoSection.setProfile(profile);
		photoSection.setTag(profile);
	}
	
	private void updateTriangle() {
		// Picks both the triangle drawable and the side the triangle and avatar sit on.
		boolean isSelf = userManager.isCurrentUser(profile);

		// Each placement clears the opposite margin, so a recycled view that switches between self
		// and other keeps only the margin of its current placement.
		if (separateTriangle && triangleView != null) {
			FrameLayout.LayoutParams triangleParams = (FrameLayout.LayoutParams) triangleView.getLayoutParams();
			LayoutParams avatarParams = (LayoutParams) photoSection.getLayoutParams();
			// Defaults for the other-user case: avatar at the start edge, triangle centred
			// vertically.
			int avatarAlign = Gravity.START;
			int triangleAlign = Gravity.CENTER_VERTICAL;

			if (isSelf) {
				triangleView.setImageResource(DrawableResources.ic_chat_photo_cover_triangle_self);

				// With triangleOnAvatar the triangle is pinned to a top corner over the photo;
				// without it, margins of avatarSize pixels keep the triangle clear of the avatar
				// column.
				if (triangleOnAvatar){
					triangleAlign = Gravity.TOP | Gravity.START;
				} else {
					avatarAlign = Gravity.END;
					triangleParams.rightMargin = avatarSize;
					triangleParams.leftMargin = 0;
				}
			} else {
				triangleView.setImageResource(DrawableResources.ic_chat_photo_cover_triangle);

				if (triangleOnAvatar){
					triangleAlign = Gravity.TOP | Gravity.END;
				} else {
					triangleParams.leftMargin = avatarSize;
					triangleParams.rightMargin = 0;
				}
			}
			
			// The layout params objects are changed in place, so the new gravities take effect on
			// the next layout pass.
			triangleParams.gravity = triangleAlign;
			avatarParams.gravity = avatarAlign;


			triangleView.setVisibility(View.VISIBLE);
		}
	}

	// Children get no touches while a click listener is set
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A null listener returns false, which gives the children their normal touch dispatch
        // again.
        return clickListener != null;
    }
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Kept in a field so onInterceptTouchEvent can tell whether a listener is set.
		clickListener = l;
		super.setOnClickListener(l);
	}
	
	/**
	 * The photo section is returned through its ProgressImageSwitcher type.
	 */
	public ProgressImageSwitcher getPhotoSection() {
		return photoSection;
	}

	public ImageView getTriangleView() {
		return triangleView;
	}

	public Profile getProfile() {
		return profile;
	}
}
