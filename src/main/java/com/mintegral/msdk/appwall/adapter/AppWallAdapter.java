/*
 * Builds the rows of an app-wall list in code, each showing a campaign's icon, name, five-star
 * rating, description, a hidden size label and an install label. Only campaigns from a starting
 * offset onward are exposed, so list position 0 maps to campaigns index firstIndex. getView builds
 * a row's views once, caches them in a ViewHolder stored as the view tag, and rebinds campaign
 * data on every call. Icons load asynchronously and are applied only if the row still wants that
 * URL. Row clicks go to the registered ItemClickListener.
 */
package com.mintegral.msdk.appwall.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.ViewUtils;
import com.mintegral.msdk.widget.MTGImageView;
import com.mintegral.msdk.widget.OnViewClickListener;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {

    private ItemClickListener clickListener;

    private Context context;
    private List<CampaignEx> campaigns;
    private int firstIndex;
    /**
     * Drawable resource id for the install label; values of 1 or less, including the default 0,
     * fall back to the packaged shape drawable.
     */
    private int buttonBackground;

    public AppWallAdapter(final Context context, final List<CampaignEx> campaigns,
            final int listLength) {
        this.context = context;
        this.campaigns = campaigns;
        // Stored as the offset of the first shown campaign: with 10 campaigns and listLength 3 the
        // list has 7 rows and row 0 is campaigns.get(3).
        firstIndex = listLength;
    }

    public final void setOnItemClickListener(final ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final int getCount() {
        // firstIndex must not exceed campaigns.size(), or the count goes negative.
        return campaigns.size() - firstIndex;
    }

    @Override
    public final Object getItem(final int position) {
        return campaigns.get(firstIndex + position);
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the absolute index into campaigns, not the list position.
        return firstIndex + position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;
        // Row views are built only when no recycled view is supplied; a recycled view brings its
        // holder in the tag.
        if (view == null) {
            holder = new ViewHolder();
            RelativeLayout root = new RelativeLayout(context);
            view = root;
            // Looked up by name in the SDK's package at runtime, so a missing drawable yields id 0
            // instead of a compile error.
            int resIdBg = context.getResources().getIdentifier("mintegral_wall_white_shadow",
                    "drawable",
                    SdkController.getInstance().getPackageName());
            view.setBackgroundResource(resIdBg);
            int padding = ViewUtils.dip2px(context, 10.0f);
            view.setPadding(padding, padding, padding, padding);

            // icon
            MTGImageView img = new MTGImageView(context);
            img.setScaleType(ScaleType.FIT_XY);

            // Generated ids let the description container be placed between the icon and the
            // install label by RelativeLayout rules.
            int id = ViewUtils.generateViewId();
            img.setId(id);
            int w = ViewUtils.dip2px(context, 58.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            // On API 17 and above, start/end rules make the row mirror in right-to-left locales;
            // older versions fall back to fixed left/right.
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            root.addView(img, lp);

            // install
            TextView install = new TextView(context);
            install.setGravity(Gravity.CENTER);
            install.setTextColor(Color.WHITE);
            // Read only while a row is being built, so rows created before setButtonBackground
            // keep the default background.
            if (buttonBackground > 1) {
                install.setBackgroundResource(buttonBackground);
            } else {
                int installId = context.getResources().getIdentifier("mintegral_wall_shape_btn",
                        "drawable",
                        SdkController.getInstance().getPackageName());
                install.setBackgroundResource(installId);
            }
            install.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(context, 11.0f));
            install.setText("INSTALL");
            id = ViewUtils.generateViewId();
            install.setId(id);
            LayoutParams lpInstall = new LayoutParams(ViewUtils.dip2px(context, 80.0f),
                    ViewUtils.dip2px(context, 27.0f));
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lpInstall.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            } else {
                lpInstall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
            lpInstall.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            root.addView(install, lpInstall);

            // desc container
            LinearLayout desContainer = new LinearLayout(context);
            desContainer.setOrientation(LinearLayout.VERTICAL);

            // name
            TextView name = new TextView(context);
            // Forces right-to-left text direction when the device configuration is RTL, so the
            // name lines up with the mirrored layout.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration config = context.getResources().getConfiguration();
                if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    name.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                }
            }
            name.setTextColor(android.graphics.Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(context, 12.0f));
            name.setEllipsize(TruncateAt.END);
            name.setSingleLine();
            desContainer.addView(name);

            // stars
            LinearLayout stars = new LinearLayout(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration config = context.getResources().getConfiguration();
                if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    stars.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                }
            }
            stars.setOrientation(LinearLayout.HORIZONTAL);
            desContainer.addView(stars);

            // desc
            TextView desc = new TextView(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration config = context.getResources().getConfiguration();
                if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    desc.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                }
            }
            desc.setEllipsize(TruncateAt.END);
            desc.setTextColor(Color.GRAY);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(context, 12.0f));
            desc.setMaxLines(2);
            desContainer.addView(desc);

            // Kept hidden, though its text is still bound for each campaign.
            TextView size = new TextView(context);
            size.setVisibility(View.GONE);
            size.setTextColor(Color.GRAY);
            size.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(context, 10.0f));
            size.setSingleLine();
            LinearLayout.LayoutParams lpSize = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpSize.gravity = Gravity.BOTTOM;
            desContainer.addView(size, lpSize);

            // Fixed 61 dp height; width fills the space left between the icon and the install
            // label, inset by the row padding.
            LayoutParams lpDes = new LayoutParams(LayoutParams.MATCH_PARENT,
                    ViewUtils.dip2px(context, 61.0f));
            lpDes.setMargins(padding, 0, padding, 0);
            if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lpDes.addRule(RelativeLayout.END_OF, img.getId());
                lpDes.addRule(RelativeLayout.START_OF, install.getId());
            } else {
                lpDes.addRule(RelativeLayout.RIGHT_OF, img.getId());
                lpDes.addRule(RelativeLayout.LEFT_OF, install.getId());
            }
            lpDes.addRule(RelativeLayout.CENTER_VERTICAL, img.getId());
            root.addView(desContainer, lpDes);

            holder.icon = img;
            holder.title = name;
            holder.starLayout = stars;
            holder.description = desc;
            holder.sizeText = size;
            holder.installButton = install;

            // Caching the holder lets later calls for recycled views skip construction and go
            // straight to binding.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Converts the list position to the campaigns index, as in getItem.
        int index = firstIndex + position;
        final CampaignEx cam = campaigns.get(index);

        // Picture
        final ImageView icon = holder.icon;
        // Clears the bitmap so a recycled row doesn't show the previous campaign's icon while
        // loading, and tags the icon with the URL it now expects.
        icon.setImageBitmap(null);
        icon.setTag(cam.getIconUrl());
        ImageLoader.getInstance(context).loadImage(cam.getIconUrl(), new ImageLoaderListener() {
            @Override
            public final void onSuccessLoad(final Bitmap bitmap, final String id) {
                try {
                    // only apply the bitmap if the view has not been recycled for another url
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (((String) icon.getTag()).equals(id)) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailedLoad(final String message, final String id) {

            }
        });

        holder.title.setText(cam.getAppName());
        // Stars are rebuilt on every bind, so old ones are removed first to keep exactly five.
        holder.starLayout.removeAllViews();

        Number level = cam.getRating();
        for (int i = 0; i < 5; i++) {
            StarLevelView s = new StarLevelView(context);
            LayoutParams lp = new LayoutParams(ViewUtils.dip2px(context, 14.0f),
                    ViewUtils.dip2px(context, 14.0f));
            s.setLayoutParams(lp);
            // A star is filled while its index is below the rating, so partial ratings round up:
            // rating 3.5 fills indexes 0–3 (four stars) and leaves index 4 empty; rating 0 fills
            // none.
            if (i < level.doubleValue()) {
                s.setState(true);
            } else {
                s.setState(false);
            }
            holder.starLayout.addView(s);
        }

        holder.description.setText(cam.getAppDesc());
        holder.sizeText.setText(cam.getSize());

        // A new listener is set per bind so it captures the current position and campaign;
        // clickListener is read at click time, so a listener registered later still receives
        // clicks.
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public final void onViewClick() {
                if (clickListener != null) {
                    // Passes the list position, not the campaigns index, together with the
                    // campaign itself.
                    clickListener.onItemClick(position, cam);
                }
            }
        });
        return view;
    }

    /**
     * Must be called before rows are built; see the check in getView.
     */
    public final void setButtonBackground(final int res) {
        buttonBackground = res;
    }

    /**
     * Holds the views created for one row so rebinding needs no lookups.
     */
    final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        TextView sizeText;
        TextView installButton;
        LinearLayout starLayout;
    }
}
