/*
 * Stand-in for the OpenAL library (libopenal.so) that com.rennovex.common.AudioHelper loads
 * before libaudioHelper.so. The audioHelper stand-in plays nothing, so this library is empty:
 * it only has to load. (Debian's libopenal1 ships libopenal.so.1, which System.loadLibrary
 * ("openal") does not look for, and it is not in java.library.path.)
 */
