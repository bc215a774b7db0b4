/*
 * Builds one page of a banner carousel: a frame holding a centred vertical layout with a single
 * image. Ion fetches the image asynchronously from the URL that the banner model gives for the
 * current language. A tap hands the model back to the owning MDDAdView. The pager later reads the
 * model through getModelAdImage to count views and to time the rotation.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.ion.Ion;

/**
 * The Class ViewBanner used to set layout banner in PagerBanner.
 */
class ViewBanner extends FrameLayout {

	/** context of the application */
	private Context context;
	
	/** The modelAdImage detail parse form getBanner service */
	private ModelAdImage modelAdImage;
	
	/** instance of MDDAdView */
	private MDDAdView mddAdView;
	
	/** current language of the application */
	private String lang;
	
	/** check is full screen version */
	private boolean isFullScreen;

	/**
	 * Instantiates a new view banner.
	 * 
	 * @param modelBanner
	 *            the modelAdImage detail parse form getBanner service
	 * @param lang
	 *            current language of the application
	 * @param context
	 *            context of the application
	 * @param mddAdview
	 *            instance of MDDAdView
	 * @param isMatchParent
	 *            not used
	 * @param isFullScreen
	 *            check is full screen version
	 */
	public ViewBanner(final ModelAdImage modelBanner, String lang, final Context context, final MDDAdView mddAdview, boolean isMatchParent,
			boolean isFullScreen) {
		super(context);
		this.context = context;
		this.modelAdImage = modelBanner;
		mddAdView = mddAdview;
		this.lang = lang;
		this.isFullScreen = isFullScreen;

		// All child views are built inside the constructor, so the fields above must be assigned
		// before createView runs.
		createView();
	}

	/**
	 * Create the view banner.
	 */
	private void createView() {

		// LinearLayout to hold the banner image
		LinearLayout mainLayout = new LinearLayout(context);
		FrameLayout.LayoutParams paramsParent = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mainLayout.setId(IDS.banner_layout.getId());
		mainLayout.setLayoutParams(paramsParent);
		// Full-screen banners sit on black, while inline ones sit on the gradient drawable.
		if (isFullScreen)
			mainLayout.setBackgroundColor(Color.BLACK);
		else
			mainLayout.setBackgroundResource(R.drawable.bg_gradient);

		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);

		// ImageView for set Image.
		final ImageView imageView = new ImageView(context);
		FrameLayout.LayoutParams paramsChild = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		imageView.setLayoutParams(paramsChild);
		// setMaxHeight only takes effect with adjustViewBounds on, which also keeps the image's
		// aspect ratio while it is capped at banner_max_hight.
		imageView.setAdjustViewBounds(true);
		imageView.setId(IDS.banner_image.getId());
		imageView.setMaxHeight((int) getResources().getDimension(R.dimen.banner_max_hight));

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener passes the model rather than the view, so the handler knows which
				// banner was tapped.
				mddAdView.onClick(modelAdImage);
			}
		});

		mainLayout.addView(imageView);

		addView(mainLayout);

		// Loading starts after the image is attached to the layout, and Ion fills it in when the
		// download finishes.
		loadGifImage(imageView);
	}

	/**
	 * Load gif image to ImageView.
	 * 
	 * @param imageView
	 *            the instance of ImageView
	 */
	private void loadGifImage(ImageView imageView) {

		LogManager.i(getClass(), "loadGifImage.lang : " + lang);
		LogManager.i(getClass(), "loadGifImage.Image URL : " + modelAdImage.getImage(lang).getUrl());
		// The same lang value feeds the log line above and the load, so the logged URL is the one
		// requested.
		Ion.with(imageView).load(modelAdImage.getImage(lang).getUrl());

	}

	/**
	 * Gets the modelAdImage image detail parse from getBanner service.
	 * 
	 * @return the modelAdImage
	 */
	public ModelAdImage getModelAdImage() {
		return modelAdImage;
	}

	@SuppressWarnings("unused")
	private View getTestModeView() {

		return null;
	}
}
