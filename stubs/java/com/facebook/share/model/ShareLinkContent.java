// Stand-in for the Facebook SDK's ShareLinkContent: link content type.
package com.facebook.share.model;

public class ShareLinkContent extends ShareContent {
}
