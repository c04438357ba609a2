/*
 * Builds its view in code: a FrameLayout with a BannerImageView filling the width and a close
 * button in the top end corner. onViewCreated shows a banner set earlier. Otherwise it asks the
 * application's RemarketingManager for one, with this dialog as the callback, and the result
 * arrives in showBanner. With neither set, the view stays empty.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingPlacement;

import tn.network.core.models.data.RemarketingBanner;

/**
 * Shows a remarketing banner: the one given with setBanner, or one the RemarketingManager picks
 * for the placement given with setPlacement. A tap on the banner opens its link; a closeable
 * dialog also has a close button.
 */
public class BannerDialog extends DialogFragment implements BannerCallback {

    private RemarketingPlacement placement;
    private RemarketingBanner banner;
    /**
     * Closeable by default.
     */
    private boolean closeable = true;
    private BannerImageView bannerView;
    private Button closeButton;

    public void setPlacement(RemarketingPlacement placement) {
        this.placement = placement;
    }

    public void setBanner(RemarketingBanner banner) {
        this.banner = banner;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
        // The same flag drives cancelable, so the back key and outside taps follow the close
        // button's visibility.
        setCancelable(closeable);
        // Before onCreateView there is no button yet; onCreateView reads the field instead.
        if (closeButton != null) {
            closeButton.setVisibility(closeable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        bannerView = new BannerImageView(getActivity());
        bannerView.setAdjustViewBounds(true);
        root.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeButton = new Button(getActivity());
        closeButton.setText(R.string.banner_dialog_close);
        closeButton.setVisibility(closeable ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A banner set directly wins over the placement.
        if (banner != null) {
            showBanner(banner);
        } else if (placement != null) {
            ((DatingApplication) getActivity().getApplication()).getRemarketingManager().requestBanner(this, placement);
        }
    }

    @Override
    public void showBanner(RemarketingBanner banner) {
        // Kept so that a call made before the view exists is not lost, since onViewCreated shows
        // it later. The image view is updated only once it exists.
        this.banner = banner;
        if (bannerView != null) {
            bannerView.showBanner(banner);
        }
    }
}
