package com.zendetor.job.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/** One tab of a tab strip: its title and its selected and unselected icons (0 for none). */
public class TabEntity implements CustomTabEntity {
    /**
     * Final and set once, so a tab's title and icons can't change after it is built; make a new
     * entity to change them.
     */
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
