/*
 * Converts face tags of the form [$pN$], with N from 1 to 48, into HTML img markup or into image
 * spans inside an EditText. Subclasses supply GetFaceInt, which maps each number to a drawable
 * resource id. TransformFace and imgToFace rewrite plain strings. imgToFaceStr lays ImageSpans
 * over tags already in the text, and the four-argument setFace inserts a new tag at the cursor and
 * covers it.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.dalrivo.common.ScoreCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AFaceController {
	/**
	 * Must return a drawable resource id for face i; the same value is used as an img src and as a
	 * resource to load.
	 */
	public abstract int GetFaceInt(int i);

	public String TransformFace(String Content) {
		// A string of length 0 or 1 is returned untouched, so it never gets line-break replacement
		// or formatting.
		if (Content.length() > 1) {
			// \r\n is replaced before the lone \r and \n, so a Windows break becomes two spaces
			// rather than four.
			Content = Content.replaceAll("<br />", "  ");
			Content = Content.replaceAll("\r\n", "  ");
			Content=Content.replaceAll("\r", "  ");
			Content=Content.replaceAll("\n", "  ");
			Content = ScoreCommon.format(Content);
			for (int i = 1; i < 49; i++) {

				// [ and $ are escaped because they are regex metacharacters; for example [$p3$]
				// becomes <img src='R'/>, where R is GetFaceInt(3).
				Content = Content.replaceAll("\\[\\$p" + i + "\\$\\]", "<img src='" + this.GetFaceInt(i) + "'/>");
			}
			return Content;
		}
		return Content;
	}

	/**
	 * Looks for the img markup that TransformFace builds for each i from 1 to 48; the line-break
	 * and format changes made there are not undone.
	 */
	public String imgToFace(String recordStr) {
		for (int i = 1; i < 49; i++) {
			recordStr = recordStr.replaceAll("<img src='" + this.GetFaceInt(i) + "'/>", "[$p" + i + "$]");
		}
		return recordStr;
	}

	public void imgToFaceStr(EditText edit, String recordStr,Context context) {
		int indexint = -1, lastIndexInt = 0;
		edit.setText(recordStr);

		System.out.println("match==recordStr===" + recordStr);
		Pattern p = Pattern.compile("(\\[\\$p[\\d]*\\$\\])");
		Matcher m = p.matcher(recordStr);

		// Tags are handled in order of appearance; each match is looked up again by indexOf so
		// that the span lands on the right occurrence.
		while (m.find()) {
			int id = ScoreCommon.getInteger(m.group());
			// For later matches, the search starts one character before the end of a tag of this
			// length placed at the previous hit. For "[$p3$][$p3$]", the first hit is 0, the
			// search then starts at 5, and it finds 6.
			if ((("[$p" + id + "$]").length() + indexint) < edit.getText().toString().length() && indexint != -1) {
				lastIndexInt = (("[$p" + id + "$]").length() + indexint) - 1;
			}
			if (indexint != -1) {
				if (lastIndexInt == -1) {
					lastIndexInt = 0;
				}
				// If indexOf returns -1, the next match searches from the start again, and setFace
				// clamps -1 to 0.
				indexint = edit.getText().toString().indexOf("[$p" + id + "$]", lastIndexInt);

			} else {
				indexint = edit.getText().toString().indexOf("[$p" + id + "$]");
			}

			setFace(edit, "$p" + id + "$", this.GetFaceInt(id), indexint,context);
		}
	}

	public void setFace(EditText edit, String faceTitle, int faceImg, int start,Context context) {
		if (start < 0) {
			start = 0;
		}
		Spannable ss = edit.getText();
		Drawable d = context.getResources().getDrawable(faceImg);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, faceTitle + ".png", ImageSpan.ALIGN_BASELINE);
		if (null != span) {
			// The span covers "[" + title + "]", so for $p12$ it covers 7 characters, the whole
			// tag.
			ss.setSpan(span, start, start + ("[" + faceTitle.trim() + "]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public void closeFace(int i,EditText edit,Context context) {
		setFace(edit, "$p" + i + "$", this.GetFaceInt(i),context);
		// The space is appended at the end of the text, not at the cursor.
		edit.append(" ");
	}

	// Inserts the face tag at the cursor and covers it with the image
	public void setFace(EditText edit, String faceTitle, int faceImg,Context context) {
		// A negative selection end means there is no cursor. The tag then goes before the last
		// character when the text is longer than one character (for "abc" it goes at 2), otherwise
		// at 0.
		int start = edit.getSelectionEnd();
		if (start < 0) {
			if (edit.length() > 1) {
				start = edit.length() - 1;
			} else {
				start = 0;
			}
		}
		// insert returns the same editable text, so the span is set on the text that now holds the
		// tag.
		Spannable ss = edit.getText().insert(start, "[" + faceTitle + "]");

		Drawable d = context.getResources().getDrawable(faceImg);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, faceTitle + ".png", ImageSpan.ALIGN_BASELINE);
		ss.setSpan(span, start, start + ("[" + faceTitle + "]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
