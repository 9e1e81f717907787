/*
 * Modes pushed onto the activity's modeStack; the top one decides which loading stage unlocks the
 * UI refresh.
 */
package cn.com.syvodor.filelist;

enum RefreshMode {
    Normal,
    Search,
    Delete,
    SeriesID;

}
