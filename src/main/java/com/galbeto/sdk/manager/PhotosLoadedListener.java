/*
 * Callback interface that carries one loaded batch of FacebookPhoto items back to the caller.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

/**
 * Receives the photos of one Facebook album.
 */
interface PhotosLoadedListener {

    void onPhotosLoaded(List<FacebookPhoto> photos);
}
