/*
 * Holds one image load (url, target view, extras) and tags the view with the url, or with "movie"
 * plus the url when its tag was exactly "movie".
 */
package com.pellevel.net;

import android.widget.ImageView;

import java.util.Map;

final public class ImageRequest {
	private AsyncImageLoader loader;
	public ImageRequest(AsyncImageLoader loader,Map extras,String url, ImageView view) {
		super();
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.extras = extras;
		if("movie".equals(view.getTag())){
			view.setTag("movie" + url);
			
		}else{
			view.setTag(url);	
		}
		
	}
	public String url;
	public ImageView view;
	public Map<String,Object> extras;
}
