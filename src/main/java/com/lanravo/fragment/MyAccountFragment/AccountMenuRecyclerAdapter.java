/*
 * Shows account menu items in a RecyclerView, each item a title resource id and an icon resource
 * id, styled with ThemeStyleManager colors and fonts and with a count badge. Badge counts are kept
 * per title id and start at zero. updateBadgeCount stores a new count that appears only when the
 * item is next bound. Bound holders are tracked by position so getHolderForItem can return the
 * holder showing an item. swapCampaignsData refills the list in place, resets every badge to zero
 * and rebinds.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanravo.R;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountMenuRecyclerAdapter extends RecyclerView.Adapter<MenuItemViewHolder>{
    private Context context;
    // Each item pairs its title resource id with its icon resource id.
    private List<Pair<Integer, Integer>> itemList;
    /**
     * Keyed by title resource id, so items sharing a title id share one count.
     */
    private Map<Integer, Integer> badgeCounts;
    /**
     * Indexed by adapter position; an entry is null where no holder is bound or where its holder
     * has moved to another position.
     */
    private final ArrayList<MenuItemViewHolder> itemViewHolders;

    public AccountMenuRecyclerAdapter(Context context, List<Pair<Integer, Integer>> itemList) {
        this.context = context;
        // Kept by reference; swapCampaignsData clears and refills this same list, so the caller's
        // list changes too.
        this.itemList = itemList;
        this.badgeCounts = new HashMap<>();
        for (Pair<Integer, Integer> listItem : itemList) {
            this.badgeCounts.put(listItem.first, 0);
        }
        itemViewHolders = new ArrayList<>();
    }

    private void setItemViewTheme(LinearLayout itemLayout, LinearLayout buttonBackground, ImageView buttonIcon, FontTextView buttonText, FrameLayout menuItemBadge, AutoResizeTextView menuItemBadgeNum, int badgeCount) {
        // The item background is the theme's primary view color with the tertiary opacity applied.
        int backgroundColor = LanravoStyleManager.applyOpacityToHexColor(ThemeStyleManager.getViewPrimaryColor(context), ThemeStyleManager.getOpacityTertiary(context));
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{backgroundColor, backgroundColor});
        gradientDrawable.setCornerRadius(10f);
        itemLayout.setBackground(gradientDrawable);
        buttonBackground.setBackground(ThemeStyleManager.getBtnGradientTwo(context));
        Typeface typefaceSecondary = ThemeStyleManager.getFontSecondary(context);
        buttonText.setTypeface(typefaceSecondary);
        menuItemBadgeNum.setTypeface(typefaceSecondary);
        int btnTextColorTwo = ThemeStyleManager.getBtnTextColorTwo(context);
        buttonText.setTextColor(btnTextColorTwo);
        menuItemBadgeNum.setTextColor(btnTextColorTwo);
        buttonIcon.setColorFilter(btnTextColorTwo);
        String badgeText = String.valueOf(badgeCount);
        if (badgeText.equals("null")) {
            badgeText = "0";
        }
        // Counts above 9 are capped for display: 12 gives "9+", while 7 stays "7".
        badgeText = Integer.valueOf(Integer.parseInt(badgeText)) > 9 ? "9+" : badgeText;
        menuItemBadgeNum.setText(badgeText);
        // Hidden first because holders are recycled, so a holder that showed another item's badge
        // must not keep it.
        menuItemBadge.setVisibility(View.GONE);
        if (badgeCount > 0) {
            menuItemBadge.setVisibility(View.VISIBLE);
            // With a badge visible, the title wraps its content so the badge fits beside it.
            ViewGroup.LayoutParams layoutParams = buttonText.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            buttonText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the holder at the first position whose title id matches, or null if no item matches
     * or that position has no holder.
     */
    public MenuItemViewHolder getHolderForItem(int itemFragmentId) {
        for (int i = 0; i < itemList.size(); i++) {
            // The Integer is unboxed here, so ids compare by value.
            if(itemList.get(i).first == itemFragmentId)
                return i < itemViewHolders.size() ? itemViewHolders.get(i) : null;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final MenuItemViewHolder itemViewHolder, int i) {
        // The holder is stored at position i and cleared from any position it was stored at
        // before, so each stored holder matches the item it currently shows.
        int oldIndex = itemViewHolders.indexOf(itemViewHolder);
        if (oldIndex != -1)
            itemViewHolders.set(oldIndex, null);
        // Pads with nulls so set(i) has a slot; binding position 3 while the list has size 1 adds
        // slots 1, 2 and 3.
        while (itemViewHolders.size() <= i)
            itemViewHolders.add(null);
        itemViewHolders.set(i, itemViewHolder);
        Pair<Integer, Integer> buttonData = itemList.get(i);
        LinearLayout itemLayout = itemViewHolder.rootLayout;
        LinearLayout buttonBackground = itemViewHolder.backgroundContainer;
        ImageView buttonIcon = itemViewHolder.buttonImage;
        FontTextView buttonText = itemViewHolder.buttonText;
        FrameLayout menuItemBadge = itemViewHolder.badgeLayout;
        AutoResizeTextView menuItemBadgeNum = itemViewHolder.badgeText;
        // Every item has an entry from the constructor or swapCampaignsData, so this lookup finds
        // a count to unbox.
        int badgeNum = badgeCounts.get(buttonData.first);
        setItemViewTheme(itemLayout,buttonBackground, buttonIcon , buttonText, menuItemBadge, menuItemBadgeNum, badgeNum);
        buttonIcon.setImageResource(buttonData.second);
        buttonText.setText(buttonData.first);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.account_menu_listitem, viewGroup, false);
        return new MenuItemViewHolder(itemView);
    }

    void swapCampaignsData(List<Pair<Integer, Integer>> newItemList) {
        itemList.clear();
        itemList.addAll(newItemList);
        // A new map, so counts set through updateBadgeCount before the swap are dropped.
        badgeCounts = new HashMap<>();
        for (Pair<Integer, Integer> listItem : itemList) {
            badgeCounts.put(listItem.first, 0);
        }
        notifyDataSetChanged();
    }

    public void updateBadgeCount(int itemFragmentId,int badgeNum) {
        // No notify call, so the count is drawn only on the item's next bind.
        badgeCounts.put(itemFragmentId,badgeNum);
    }
}
