/*
 * Shows one ad image as a fragment whose views are all built in code, using ids from IDS.
 * createView makes a vertical LinearLayout holding an ImageView. loadImage then fetches the image
 * URL for the chosen language through AQuery, with a default drawable standing in. When the bitmap
 * arrives, the callback can resize the view to the screen width while keeping the aspect ratio. It
 * then wires a click that hands the ad model back to the owning MDDAdView.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

class FragmentBanner extends Fragment{

	private AQuery aq;
	private Context context;
	private ModelAdImage modelAdImage;
	private MDDAdView mddAdView;
	/**
	 * When true, a loaded image is stretched to the full screen width and its height is scaled to
	 * match. When false, the bitmap is set unchanged.
	 */
	private boolean isMatchParent;
	private String lang;

	/**
	 * The context is shared with AQuery and later cast to Activity in the image callback, so it
	 * must be an Activity or that callback throws ClassCastException.
	 */
	public FragmentBanner(ModelAdImage modelAdImage, String _lang,
						  Context context, MDDAdView mddAdView, boolean isMatchParent){
		this.context 		= context;
		this.aq 			= new AQuery(context);
		this.modelAdImage 	= modelAdImage;
		this.lang 			= _lang;
		this.mddAdView 		= mddAdView;
		this.isMatchParent	= isMatchParent;
	}

	public ModelAdImage getModelAdImage(){
		return modelAdImage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return createView();
	}

	private View createView(){
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setId(IDS.banner_layout.getId());
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		imageView.setAdjustViewBounds(true);
		imageView.setId(IDS.banner_image.getId());
		// The height cap only takes effect because adjustViewBounds was turned on just above.
		imageView.setMaxHeight((int) getResources().getDimension(R.dimen.banner_hight));
		mainLayout.addView(imageView);
		loadImage(imageView);
		return mainLayout;
	}

	private void loadImage(ImageView imageView){
		// aq is already made in the constructor, so this only rebuilds it if it was cleared.
		if(aq == null) {
			aq = new AQuery(context);
		}
		// AQuery arguments: memory and file caching on, target width 0 so the bitmap is not
		// downsampled, and the fallback drawable is shown when loading fails.
		aq.id(imageView)
				.image(modelAdImage.getImage(lang).getUrl(),
						true, true,0, R.drawable.ads_banner_default, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                // A null bitmap means the load failed, so the fallback image is
                                // left without a click listener.
                                if(bm != null) {
                                    DisplayMetrics displaymetrics = new DisplayMetrics();
                                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                    int width = displaymetrics.widthPixels;
                                    if(isMatchParent) {
                                        // The height is scaled to the screen width. For example, a
                                        // 600x200 bitmap on a 1080-pixel-wide screen gives
                                        // 200*1080/600 = 360. Multiplying before dividing keeps
                                        // integer precision.
                                        int hight = (bm.getHeight() * width) / bm.getWidth();
                                        iv.getLayoutParams().height = hight;
                                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                        iv.setImageBitmap(bm);
                                    }else {
                                        iv.setImageBitmap(bm);
                                    }

                                    // The click is registered only after a real bitmap has loaded.
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mddAdView.onClick(modelAdImage);
                                        }
                                    });
                                }
						}
				});

	}

}
