/*
 * Recognises call notifications. For a package in a fixed set of dialer and in-call packages it
 * sets type 1. When the lowercased title or text is a known call-state label, it also enables the
 * result and clears title and text. The large icon is cleared for every notification, whether or
 * not it comes from a dialer package. Both lookup sets are built once in the static initializer
 * and wrapped as unmodifiable sets, so they are never changed after class loading.
 */
package com.cmcm.notificationlib.filter;

import android.app.Notification;
import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DialerFilter extends CallParser {
    /**
     * Holds lowercase package names only, because refine lowercases the package name before the
     * lookup; an entry with capital letters could never match.
     */
    private static final Set dialerPackages;
    /**
     * Call-state labels in several languages. Lookups use the lowercased title and text, so a
     * capitalised entry can never be hit; its lowercase twin, or a label in a script without case,
     * does the matching.
     */
    private static final Set callingStates;

    static {
        Set items = new HashSet();
        items.add("com.android.dialer");
        items.add("com.google.android.dialer");
        items.add("com.android.phone");
        items.add("com.android.incallui");
        items.add("com.asus.asusincallui");
        items.add("com.lge.ltecall");
        items.add("com.pantech.app.vt");
        items.add("com.sec.imsphone.ui");
        items.add("com.sec.imsphone");
        items.add("com.amazon.uhura");
        dialerPackages = Collections.unmodifiableSet(items);

        items = new HashSet();
        items.add("");
        items.add("incoming call");
        items.add("ongoing call");
        items.add("通话中");
        items.add("来电中");
        items.add("来电");
        items.add("当前通话");
        items.add("來電");
        items.add("通話中");
        items.add("通話着信");
        items.add("수신 전화");
        items.add("Входящий вызов");
        items.add("входящий вызов");
        items.add("Активный вызов");
        items.add("активный вызов");
        items.add("Εισερχόμενη κλήση");
        items.add("εισερχόμενη κλήση");
        items.add("Κλήση σε εξέλιξη");
        items.add("κλήση σε εξέλιξη");
        items.add("مكالمة واردة");
        items.add("مكالمة جارية");
        items.add("Eingehender Anruf");
        items.add("eingehender anruf");
        items.add("Rufaufbau");
        items.add("rufaufbau");
        items.add("Appel entrant");
        items.add("appel entrant");
        items.add("Appel en cours");
        items.add("appel en cours");
        items.add("Llamada entrante");
        items.add("llamada entrante");
        items.add("Llamada en curso");
        items.add("llamada en curso");
        items.add("Chamada em andamento");
        items.add("chamada em andamento");
        items.add("Recebendo chamada");
        items.add("recebendo chamada");
        items.add("Chiamata ricevuta");
        items.add("chiamata ricevuta");
        items.add("Inkomende oproep");
        items.add("inkomende oproep");
        items.add("Gesprek bezig");
        items.add("gesprek bezig");
        items.add("Cuộc gọi đến");
        items.add("cuộc gọi đến");
        items.add("Cuộc đang gọi");
        items.add("cuộc đang gọi");
        items.add("Cuộc gọi hiện thời");
        items.add("cuộc gọi hiện thời");
        items.add("สายโทรเข้า");
        items.add("สายเรียกเข้า");
        items.add("Połączenie przychodzące");
        items.add("połączenie przychodzące");
        items.add("Trwa połączenie");
        items.add("trwa połączenie");
        items.add("Devam eden çağrı");
        items.add("devam eden çağrı");
        items.add("Gelen çağrı");
        items.add("gelen çağrı");
        items.add("Bejövő hívás");
        items.add("bejövő hívás");
        items.add("Hívás folyamatban");
        items.add("hívás folyamatban");
        items.add("Dolazni poziv");
        items.add("dolazni poziv");
        items.add("Poziv u tijeku");
        items.add("poziv u tijeku");
        items.add("Долазни позив");
        items.add("долазни позив");
        items.add("Тренутни позив");
        items.add("тренутни позив");
        items.add("Apel de intrare");
        items.add("apel de intrare");
        items.add("Apel \u00een desf\u0103\u015furare");
        items.add("apel \u00een desf\u0103\u015furare");
        items.add("Příchozí hovor");
        items.add("příchozí hovor");
        items.add("Probíhající hovor");
        items.add("probíhající hovor");
        items.add("Prichádzajúci hovor");
        items.add("prichádzajúci hovor");
        items.add("Aktuálny hovor");
        items.add("aktuálny hovor");
        items.add("Gaunamas skambutis");
        items.add("gaunamas skambutis");
        callingStates = Collections.unmodifiableSet(items);
    }

    public DialerFilter() {
        super(0);
    }

    /**
     * For one fixed package only the no-clear and foreground-service flags cancel the result;
     * every other package keeps the mask inherited from CallParser.
     */
    @Override
    protected final int getFlagMask() {
        return "com.tencent.mobileqq".equalsIgnoreCase(getPackageName()) ? (Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE) : super.getFlagMask();
    }

    @Override
    protected final void refine(List results) {
        // E.g. package "com.android.dialer" with title "Incoming call" lowercases to "incoming
        // call", which is in the set, so the result is enabled with title and text cleared.
        // Package name, title and text must be non-null here.
        if (dialerPackages.contains(getPackageName().toLowerCase())) {
            setType(1);
            String text = getText().toLowerCase();
            String title = getTitle().toLowerCase();

            if (callingStates.contains(text) || callingStates.contains(title)) {
                setEnabled(true);
                setTitle(null);
                setText(null);
            }
        }
        // Runs for every package and after parse has already set the large icon, so no result from
        // this filter keeps that icon.
        setIcon(null);
    }
}
