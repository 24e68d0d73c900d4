// Stand-in for the Facebook SDK's ShareContent: base of share content types.
package com.facebook.share.model;

public abstract class ShareContent {
}
