// Stand-in for the BottomBar library's BottomBar, written for this app: a row of tappable tabs read
// from the <tabs><tab id="@+id/..." title="..."/></tabs> resource named by app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private int current = 0;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int xmlRes = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (xmlRes != 0) {
            readTabs(xmlRes);
        }
        showSelection();
    }

    /**
     * Only each tab's id and title are read, so an icon or any other tab attribute is ignored and
     * tabs show text only, unlike the library, whose tabs show icons.
     */
    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    addTab(parser.getAttributeResourceValue(null, "id", View.NO_ID),
                            titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(null, "title"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bottom bar tab resource", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, String title) {
        final TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad / 3, pad, pad / 3, pad);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(tabs.indexOf(tab));
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == current;
            // Selection colours are fixed here, whatever colour attributes the layout sets, unlike
            // the BottomBar library, which takes its active and inactive tab colours from
            // attributes.
            tabs.get(i).setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            tabs.get(i).setBackgroundColor(selected ? 0xFF1E6FB8 : Color.TRANSPARENT);
        }
    }

    /** Reports the current tab at once, then every change. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(current).getId());
        }
    }

    /** Selects the tab; the listener hears of it only when the selection changes. */
    public void selectTabAtPosition(int position) {
        int tabId = tabs.get(position).getId();
        if (position == current) {
            return;
        }
        current = position;
        showSelection();
        if (listener != null) {
            listener.onTabSelected(tabId);
        }
    }
}
