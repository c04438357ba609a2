/*
 * Tells TokenRequestThread whether to exchange the auth code first or only fetch media.
 */
package com.galbeto.sdk.manager;

enum TokenRequestType {
    GET_WITH_AUTH_TOKEN, GET_WITH_ACCESS_TOKEN
}
