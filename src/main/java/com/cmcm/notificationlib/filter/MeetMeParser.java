/*
 * Handles two shapes, chosen by app name. Names containing " MeetMe" keep the last secondary line
 * as text and mark the result replied when that line has ": ". They are cancelled when it lacks ":
 * ", when there are no secondary lines, or when already suppressed. Other names take the text
 * after the first ": " in the title. Once cancel has run, a later markReplied is ignored.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class MeetMeParser extends FlaggedParser {
    public MeetMeParser() {
        super(1048);
    }

    @Override
    protected final void refine(List auxText) {
        if (getAppName().contains(" MeetMe")) {
            if (!suppressed) {

                if (getSecondaryLines().size() != 0) {
                    String lastLine = (String) getSecondaryLines().get(getSecondaryLines().size() - 1);
                    if (lastLine.contains(": ")) {
                        setText(lastLine);
                        markReplied();
                        setEnabled(true);
                    } else {
                        cancel();
                        setEnabled(true);
                    }
                } else {
                    cancel();
                    setEnabled(true);
                }
            } else {
                cancel();
                setEnabled(true);
            }
        } else {
            // A title "Ann: hi" gives text hi. A separator at the start, no separator, or nothing
            // after it leaves the text unchanged.
            int pos = getTitle().indexOf(": ");
            if(pos != -1 && pos != 0){
                String afterCut = getTitle().substring(pos+2);
                if(!StringUtils.isEmpty(afterCut)){
                    setText(afterCut);
                }
            }

            setEnabled(true);
        }
    }
}
