/*
 * Text view that puts a bundled font on itself whichever constructor builds it. The font, a raw
 * resource, is copied once to a fixed file in a hidden folder under the app's cache directory and
 * is then loaded from that file with Typeface.createFromFile. Exceptions during setup are printed,
 * and the view is still built.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Typeface;

import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DTACTextViewBL extends TextView {

	public DTACTextViewBL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DTACTextViewBL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public DTACTextViewBL(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		try {
			setTypeface(readFont(R.raw.dtac2013bl));
			setIncludeFontPadding(false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Copies the raw font to the app's cache directory once and loads the typeface from there.
	Typeface readFont(int R_raw_Number) {
		Typeface tp = null;
		String path = getContext().getCacheDir().getAbsolutePath() + "/.dtactempfolder";
		File dir = new File(path);
		// The folder is reused when present and created otherwise; if neither works, null is
		// returned.
		boolean ableToWrite = dir.exists() || dir.mkdirs();

		if (ableToWrite) {
			String fileName = path + "/.tmp.bl.raw";
			File f = new File(fileName);
			// An existing file is used as it is, so the copy runs again only after the cache is
			// cleared. The sibling views use their own file names in the same folder.
			if (!f.exists()) {
				try (InputStream is = getResources().openRawResource(R_raw_Number);
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(fileName))) {
					// The buffer is sized from available(), and the loop writes each chunk until
					// read returns 0 or -1.
					byte[] buffer = new byte[is.available()];
					int bufferLength = 0;
					while ((bufferLength = is.read(buffer)) > 0) {
						bos.write(buffer, 0, bufferLength);
					}
				} catch (IOException e) {
					// An I/O failure drops the partial file, returns null and skips createFromFile.
					f.delete();
					return tp;
				}
			}
			// An exception thrown here reaches initView, which prints it.
			tp = Typeface.createFromFile(fileName);
		}
		return tp;
	}
}
