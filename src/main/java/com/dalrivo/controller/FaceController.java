/*
 * Maps a numeric face index to one of thirty drawable resource ids, which are used to show the
 * login avatar.
 */
package com.dalrivo.controller;

import com.telvitra.R;

/**
 * 登录头像显示
 */
public class FaceController extends AFaceController {

	/**
	 * Index n from 1 to 30 returns the drawable whose name ends in n; for example, 7 gives
	 * `sevenm_face_7`.
	 */
	@Override
	public int GetFaceInt(int index) {
		// This preset value is what any index outside 1 to 30 falls back to, including 0, negative
		// numbers and 31. Because of it, the method always returns a valid drawable and never
		// throws for an unknown index.
		int faceId = R.drawable.sevenm_face_1;
		  // Each case only overwrites the preset and breaks, so no case falls through into the
		  // next one.
		  switch (index) {
	       case 1:
	           faceId = R.drawable.sevenm_face_1;
	           break;
	       case 2:
	           faceId = R.drawable.sevenm_face_2;
	           break;
	       case 3:
	           faceId = R.drawable.sevenm_face_3;
	           break;
	       case 4:
	           faceId = R.drawable.sevenm_face_4;
	           break;
	       case 5:
	           faceId = R.drawable.sevenm_face_5;
	           break;
	       case 6:
	           faceId = R.drawable.sevenm_face_6;
	           break;
	       case 7:
	           faceId = R.drawable.sevenm_face_7;
	           break;
	       case 8:
	           faceId = R.drawable.sevenm_face_8;    
	           break;
	       case 9:
	           faceId = R.drawable.sevenm_face_9;
	           break;
	       case 10:
	           faceId = R.drawable.sevenm_face_10;
	           break;
	       case 11:
	           faceId = R.drawable.sevenm_face_11;
	           break;
	       case 12:
	           faceId = R.drawable.sevenm_face_12;
	           break;
	       case 13:
	           faceId = R.drawable.sevenm_face_13;
	           break;
	       case 14:
	           faceId = R.drawable.sevenm_face_14;
	           break;
	       case 15:
	           faceId = R.drawable.sevenm_face_15;
	           break;
	       case 16:
	           faceId = R.drawable.sevenm_face_16;
	           break;
	       case 17:
	           faceId = R.drawable.sevenm_face_17;
	           break;
	       case 18:
	           faceId = R.drawable.sevenm_face_18;
	           break;
	       case 19:
	           faceId = R.drawable.sevenm_face_19;
	           break;
	       case 20:
	           faceId = R.drawable.sevenm_face_20;    
	           break;
	       case 21:
	           faceId = R.drawable.sevenm_face_21;
	           break;
	       case 22:
	           faceId = R.drawable.sevenm_face_22;
	           break;
	       case 23:
	           faceId = R.drawable.sevenm_face_23;
	           break;
	       case 24:
	           faceId = R.drawable.sevenm_face_24;
	           break;
	       case 25:
	           faceId = R.drawable.sevenm_face_25;
	           break;
	       case 26:
	           faceId = R.drawable.sevenm_face_26;
	           break;
	       case 27:
	           faceId = R.drawable.sevenm_face_27;
	           break;
	       case 28:
	           faceId = R.drawable.sevenm_face_28;
	           break;
	       case 29:
	           faceId = R.drawable.sevenm_face_29;
	           break;  
	       case 30:
	           faceId = R.drawable.sevenm_face_30;    
	           break;
		  }
		// The caller gets a resource id to hand to the Android resource system, not an index.
		// Adding a face means adding both a new case and the matching drawable.
		return faceId;
	}
}
