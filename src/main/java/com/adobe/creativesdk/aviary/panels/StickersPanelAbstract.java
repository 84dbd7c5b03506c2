/*
 * Runs a sticker tool for the image editor. It loads sticker packs from a content provider into a
 * horizontal list and shows the stickers of a chosen pack. The user can place, move, flip and fade
 * one live sticker at a time over a preview, and each placed sticker becomes an action-list entry.
 * A SimpleStatusMachine switches the bottom bar between the packs, stickers and opacity views,
 * while a CursorLoader and a ContentObserver keep the pack list current; onLoadComplete decides
 * which pack to scroll to, expand or open in the store. Adding a sticker first bakes the previous
 * one into the preview bitmap through mCanvas and records its action, grouping consecutive
 * stickers of the same pack before flushing them to moaActionList. On save the actions and the
 * live sticker are parcelled, and after restore the image view's first drawable change starts a
 * background task that replays the actions and rebuilds the live sticker.
 */
package com.adobe.creativesdk.aviary.panels;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adobe.android.common.util.IOUtils;
import com.adobe.android.ui.utils.UIUtils;
import com.adobe.android.ui.widget.RecyclerCursorAdapter;
import com.adobe.creativesdk.aviary.fragments.StoreContainerFragment;
import com.adobe.creativesdk.aviary.internal.AdobeAccountUserStatus;
import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.cds.Cds;
import com.adobe.creativesdk.aviary.internal.cds.Cds.PackType;
import com.adobe.creativesdk.aviary.internal.cds.TrayColumnsAbstract.CursorWrapper;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.graphics.drawable.FeatherDrawable;
import com.adobe.creativesdk.aviary.internal.graphics.drawable.StickerDrawable;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser.MoaActionGroup;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser.MoaActionList;
import com.adobe.creativesdk.aviary.internal.headless.actionlist.MoaActionListParser.MoaContent;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;
import com.adobe.creativesdk.aviary.internal.headless.moa.Moa.MoaJniIO;
import com.adobe.creativesdk.aviary.internal.services.ConfigService;
import com.adobe.creativesdk.aviary.internal.services.SessionService;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.utils.BitmapRetention;
import com.adobe.creativesdk.aviary.internal.utils.BitmapUtils;
import com.adobe.creativesdk.aviary.internal.utils.MatrixUtils;
import com.adobe.creativesdk.aviary.internal.utils.PackageManagerUtils;
import com.adobe.creativesdk.aviary.internal.utils.SystemUtils;
import com.adobe.creativesdk.aviary.overlays.AbstractBaseOverlay;
import com.adobe.creativesdk.aviary.rx.EmptySubscriber;
import com.adobe.creativesdk.aviary.widget.DrawableHighlightView;
import com.adobe.creativesdk.aviary.widget.ImageViewDrawableOverlay;
import com.aviary.android.feather.sdk.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.picasso.LruCache;
import it.sephiroth.android.library.picasso.MemoryPolicy;
import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * This holds the {@link com.adobe.creativesdk.aviary.widget.DrawableHighlightView} stickers item.
 *
 */
public abstract class StickersPanelAbstract extends
        AbstractContentPanel implements SimpleStatusMachine.OnStatusChangeListener<Long>, Loader.OnLoadCompleteListener<Cursor>,
        PacksListAdapter.OnItemClickListener, View.OnClickListener, DrawableHighlightView.OnDeleteClickListener,
        DrawableHighlightView.OnContentFlipListener, DrawableHighlightView.OnOpacityChangeListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, ImageViewTouchBase.OnDrawableChangeListener {

    /**
     * Default mid-level of memory cache to use
     */
    private static final int MAX_MEM_CACHE_SIZE = 1024 * 1024 * 6;
    static final double MIN_ALPHA_VALUE = 10;
    /**
     * Status codes for mStatus; onStatusChanged maps them to ViewFlipper children 1, 2 and 3,
     * while child 0 is shown only before any status is set.
     */
    private static final int STATUS_PACKS = 1;
    private static final int STATUS_STICKERS = 2;
    private static final int STATUS_OPACITY = 3;
    /**
     * Reloads the pack list when the provider reports a change under the sticker pack tray, for
     * example after a pack is installed from the store.
     */
    protected final ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            logger.info("mContentObserver::onChange");
            super.onChange(selfChange);

            // Only reacts while the panel is active and the loader exists, so changes arriving
            // after onDestroy has nulled the loader are ignored.
            if (isActive() && mCursorLoaderPacks != null) {
                // The URI is set again before reloading so the loader queries the same pack tray
                // path that getCursorLoaderPacksUri builds.
                mCursorLoaderPacks.setUri(getCursorLoaderPacksUri());
                if (!mCursorLoaderPacks.isStarted()) {
                    // A stopped loader is restarted; a running one is told its content changed so
                    // it queries again and calls onLoadComplete with a fresh cursor.
                    mCursorLoaderPacks.startLoading();
                } else {
                    mCursorLoaderPacks.onContentChanged();
                }
            }
        }
    };
    /**
     * Ids of the type-2 packs recorded by the previous load; onLoadComplete compares each new load
     * against it to spot a pack that was just installed from the store.
     */
    private final List<Long> mInstalledPacks = new ArrayList<Long>();
    /**
     * Scale applied to a sticker's thumbnail size when it is dragged, both for the drag shadow and
     * for the size of the dropped sticker.
     */
    private float mScaleFactor;
    /**
     * Width of one pack cell in pixels; half of it is used as the scroll offset when the packs
     * list is positioned.
     */
    protected int mPackCellWidth;
    protected PacksListAdapter mAdapterPacks;
    protected Picasso mPicassoLib;
    protected StickersAdapter mAdapterStickers;
    protected CursorLoader mCursorLoaderPacks;
    protected int mDefaultPackTextBackgroundColor;
    /**
     * State handed to onActivate, kept until the image view reports its first drawable, at which
     * point onDrawableChanged uses it to run the restore task and clears it.
     */
    protected PanelSaveState saveState;
    /**
     * Bitmap memory cache sized by getCacheSize and cleared in onDestroy.
     */
    protected LruCache mCache;
    /**
     * Holds the current and previous status and its pack id; onStatusChanged reacts to every
     * switch, and back or cancel actions return to the previous pair.
     */
    private SimpleStatusMachine<Long> mStatus;
    private ConfigService mConfigService;
    /**
     * True until the first pack load has been handled; it drives the initial status, list
     * scrolling and the tutorial tooltip, and is cleared on restore.
     */
    private boolean mFirstTime = true;
    /**
     * Count of stickers added minus stickers deleted; baking a sticker into the preview does not
     * lower it, so it keeps isChanged true after stickers are applied.
     */
    int mStickersOnScreen = 0;
    /**
     * One (pack identifier, item identifier) pair per sticker baked into the preview; it feeds the
     * item_saved events and the item_count tracking attribute.
     */
    List<Pair<String, String>> mItemsApplied = new ArrayList<Pair<String, String>>(0);
    private RecyclerView mPacksRecyclerView, mStickersRecyclerView;
    private ViewFlipper mViewFlipper;
    private SeekBar mSeekBar;
    /**
     * Actions of consecutive baked stickers from the same pack, held until a sticker from another
     * pack, a capture sticker or result generation flushes them into moaActionList.
     */
    private MoaActionGroup moaActionGroup;
    /**
     * Flushed sticker actions; its string form becomes the panel's edit result.
     */
    private MoaActionList moaActionList;
    private SessionService mSessionService;
    /**
     * Set once the image view has reported a drawable after activation.
     */
    private boolean mDrawableChanged;
    /**
     * Accent tint for the seek bar and subclass UI; 0 means the controller has no accent colour.
     */
    private int mAccentColor;
    private int mStickerThumbSize;
    /**
     * Tutorial tooltip while it is showing; its close and hide callbacks reset it to null so a
     * later check may create a new one.
     */
    private Tooltip.TooltipView mTooltipView;

    /**
     * Instantiates a new stickers panel.
     *
     * @param controller the controller
     * @param entry      the entry
     */
    public StickersPanelAbstract(final AdobeImageEditorController controller, final ToolEntry entry) {
        super(controller, entry);
    }

    /**
     * True once onDrawableChanged has run, meaning the preview was set on the image view after
     * activation.
     */
    public boolean isDrawableChanged() {
        return mDrawableChanged;
    }

    /**
     * Turns the pack cursor into a list of CursorWrapper rows, hands it to the packs adapter, and
     * works out which pack to scroll to or expand. After a store visit it looks for the newly
     * installed featured pack, on the first load it may open the store for a quick pack id from
     * the options, and then it shows either the tutorial tooltip or the subclass's custom dialog.
     */
    @Override
    public void onLoadComplete(final Loader<Cursor> loader, final Cursor data) {

        logger.info("onLoadComplete(status:%d)", mStatus.getCurrentStatus());
        logger.verbose("data size: %d", data != null ? data.getCount() : 0);

        // The controller can be gone if the load finishes after the panel has been torn down.
        if (getController() == null) {
            return;
        }

        List<CursorWrapper> list = new LinkedList<CursorWrapper>();

        // Each row is copied into a wrapper and the subclass may append extra entries right after
        // it, so the cursor can be closed straight after the loop.
        if (data != null && !data.isClosed()) {
            while (data.moveToNext()) {
                CursorWrapper cw = CursorWrapper.create(data);
                list.add(cw);
                addCustomObjects(list, cw);
            }
        }

        // The data now lives in the wrappers; the cursor is closed here and never handed to the
        // adapter.
        IOUtils.closeSilently(data);


        // get the store dialog, if any
        StoreContainerFragment f = getController().getStoreFragment();
        int cursorSize = list.size();
        int firstValidIndex = -1;
        long iapDialogFeaturedId = -1;

        // if coming from the store, check which is the new pack installed
        boolean checkFromIAP = !mFirstTime && f != null;
        boolean forceListResize = false;

        // A store fragment still present after the first load means the reload may come from a
        // pack install done in the store.
        if (checkFromIAP) {
            logger.verbose("checking from iap...");
            if (f.getArguments() != null) {

                // Both keys must name the same pack for it to count as the featured install, and a
                // missing key reads as 0. For example, 42 and 42 keep 42, while 42 and 0 give -1,
                // so no pack is matched below.
                long featuredId = f.getArguments().getLong("featured_pack_id");
                long eventFeaturedId = f.getArguments().getLong("extra-pack-id");
                // check for featured pack
                if (featuredId != eventFeaturedId || featuredId <= -1) {
                    featuredId = -1;
                }

                iapDialogFeaturedId = featuredId;
            }
        }

        long quickPackId = -1;

        // A quick pack id from the panel options is honoured only on the first load that does not
        // follow a store visit.
        if (hasOptions() && mFirstTime && !checkFromIAP) {
            final Bundle bundle = getOptions();
            quickPackId = bundle.getLong("quick-packId", -1);
            // The keys are removed so a later load or a restore does not open the store for the
            // same pack again.
            bundle.remove("quick-packId");
            bundle.remove("quick-contentId");
        }

        List<Long> newPackIds = new ArrayList<Long>();
        int index = 0;
        int lastInstalledPackIndex = -1;
        boolean featuredInstalled = false;

        // Walks the rows to find the index to show; types 2 and 8 are the internal packs, and only
        // type-2 ids go into the installed set.
        for (CursorWrapper itr : list) {
            int type = itr.getType();
            // internal pack types
            if (type == 2 || type == 8) {
                long packId = itr.getPackId();
                String identifier = itr.getIdentifier();

                if (type == 2) {
                    newPackIds.add(packId);
                }

                // On the first load the loop stops at the first internal pack, so firstValidIndex
                // is its index and only that pack id, when it is type 2, has been collected.
                if (mFirstTime) {
                    // first internal pack in the list
                    firstValidIndex = index;
                    break;
                }

                // pack not present at the previous load
                boolean packInstalled = !mInstalledPacks.contains(packId);
                // True when the pack id was not in the previous load's set, meaning it has just
                // appeared.
                if (packInstalled) {
                    logger.log("adding %d (%s) to new packs", packId, identifier);
                    logger.log("iapDialogFeaturedId: %d, pack_id: %d", iapDialogFeaturedId, packId);
                    // Only the featured pack of the store dialog moves the list; the loop stops
                    // there so that pack's index is used.
                    if (checkFromIAP && iapDialogFeaturedId == packId) {
                        logger.log("setting new position based on featured: %d", packId);
                        lastInstalledPackIndex = index;
                        featuredInstalled = true;
                        break;
                    }
                }
            }
            index++;
        }

        // The collected ids replace the old set, so the next load compares against this one.
        mInstalledPacks.clear();
        mInstalledPacks.addAll(newPackIds);
        // The adapter receives the wrapper list, not the closed cursor.
        mAdapterPacks.changeCursor(list);

        logger.log("list size: %d", list.size());
        logger.log("lastInstalledPackIndex: %d", lastInstalledPackIndex);

        // A featured pack was installed, so the store dialog is closed and the list is forced to
        // move to that pack.
        if (lastInstalledPackIndex >= 0) {
            removeIapDialog();
            firstValidIndex = lastInstalledPackIndex;
            forceListResize = true;
        }

        logger.log("firstValidIndex: %d", firstValidIndex);
        logger.log("forceUpdate: %b", forceListResize);
        logger.log("featuredInstalled: %b", featuredInstalled);

        // Sets the initial status and scrolls or expands the packs list before any store or
        // tutorial handling.
        onStickersPackListUpdated(firstValidIndex, forceListResize, featuredInstalled);

        // Returning here when the store opens also skips clearing mFirstTime, so the next load is
        // still handled as a first load.
        if (openStorePanelIfRequired(quickPackId)) {
            return;
        }

        logger.verbose("cursorSize: %d, firstValidIndex: %d", cursorSize, firstValidIndex);
        logger.verbose("firstTime: %b", mFirstTime);
        logger.verbose("isRestored: %b", isRestored());
        logger.verbose("internal count: %d", mAdapterPacks.getItemTypeCount(2));

        // The tutorial tooltip is tried only on a fresh first load with no type-2 packs in the
        // adapter; otherwise the subclass may show its dialog.
        if (mAdapterPacks.getItemTypeCount(2) == 0 && mFirstTime && !isRestored()) {
            createTutorialOverlayIfNecessary(firstValidIndex, mStatus.getCurrentStatus());
        }
        else {
            displayCustomObjectsDialogIfNecessary();
        }

        // From now on loads are compared against mInstalledPacks instead of taking the first-load
        // path.
        mFirstTime = false;
    }


    /**
     * Opens the store dialog for a pack id and returns true if it did. The id comes from the
     * argument or, failing that, from a "quick-packId" option still present, which is removed once
     * read.
     */
    private boolean openStorePanelIfRequired(long featuredUrlPackId) {
        if (hasOption("quick-packId") || featuredUrlPackId > -1) {

            // A missing key reads as 0 here, which passes the > -1 check below.
            if (featuredUrlPackId <= -1) {
                // check if we should open the store for a particular pack
                final Bundle bundle = getOptions();
                final long quickPackId = bundle.getLong("quick-packId");
                bundle.remove("quick-packId");

                if (quickPackId > -1) {
                    featuredUrlPackId = quickPackId;
                }
            }

            // The same id is passed as the pack and the featured pack, so a later reload can
            // recognise its install in onLoadComplete.
            if (featuredUrlPackId > -1) {
                displayIAPDialog(new StoreContainerFragment.Builder()
                        .setPackId(featuredUrlPackId)
                        .setFeaturedPackId(featuredUrlPackId)
                        .setPackType(PackType.STICKER)
                        .setEvent("shop_details: opened")
                        .addEventAttributes("pack", String.valueOf(featuredUrlPackId))
                        .addEventAttributes("from", "message")
                        .build()
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules the tooltip check 200 ms later, and only while the packs list is showing, the
     * panel is active and a handler exists.
     */
    private void createTutorialOverlayIfNecessary(final int firstValidIndex, final int status) {
        logger.info("createTutorialOverlayIfNecessary: %d, %d", firstValidIndex, status);
        if (status == STATUS_PACKS && isActive() && getHandler() != null) {
            getHandler().postDelayed(
                new Runnable()
                {
                    @Override
                    public void run() {
                        // Only runs when no internal pack was found; if no tooltip is shown, the
                        // custom dialog gets its chance instead.
                        if( firstValidIndex < 0 )
                        {
                            if( ! createTutorialOverlayIfNecessaryDelayed( firstValidIndex ) ) {
                                displayCustomObjectsDialogIfNecessary();
                            }
                        }
                    }
                },
                200
            );
        }
    }

    /**
     * Inspects the pack cells currently laid out and shows the tooltip on a free external pack.
     * Any visible internal pack cancels it, and it returns true only when a new tooltip was shown.
     */
    private boolean createTutorialOverlayIfNecessaryDelayed(int firstValidIndex) {
        logger.info("createTutorialOverlayIfNecessaryDelayed: %d", firstValidIndex);
        if (isActive() && mStatus.getCurrentStatus() == STATUS_PACKS) {
            // find the last free pack, unless an installed pack is visible
            boolean show = true;

            int placeholderIndex = -1;
            View targetView = null;
            RecyclerView rv = mPacksRecyclerView;
            final int count = rv.getChildCount();
            boolean freePackFound = false;

            // Only attached children are checked, so packs scrolled out of view never become the
            // anchor.
            for (int i = 0; i < count; i++) {

                View v = rv.getChildAt(i);
                if (v != null) {
                    PacksListAdapter.BaseViewHolder vh = (PacksListAdapter.BaseViewHolder) rv.getChildViewHolder(v);

                    if (vh != null) {

                        // A visible type-2 cell means the user already has a pack, so no tooltip
                        // is needed.
                        if (vh.getItemViewType() == 2) {
                            show = false;
                            break;
                        }

                        // For type-1 external cells, freePackFound takes the value of the last
                        // such cell seen, and placeholderIndex keeps the last free one.
                        if (vh.getItemViewType() == 1) {
                            PacksListAdapter.ExternalPackViewHolder holder = (PacksListAdapter.ExternalPackViewHolder) vh;
                            freePackFound = holder.free;
                            logger.verbose("is free: %b", freePackFound);
                            if (freePackFound) {
                                placeholderIndex = i;
                                targetView = holder.itemView;
                            }
                        }
                    }
                }
            }

            // Without a free external cell as anchor the tooltip is not shown and any current one
            // is hidden.
            if (!freePackFound || placeholderIndex <= -1 || targetView == null) {
                show = false;
            }

            if (!show) {
                hideOverlay();
                return false;
            }

            // At most one tooltip exists at a time, and overlay id 1 is marked as viewed so
            // shouldShow can stop it from appearing again.
            if (mTooltipView == null && AbstractBaseOverlay.shouldShow(getContext(), 1)) {
                mTooltipView = createTutorialOverlay(targetView);
                mTooltipView.show();
                AbstractBaseOverlay.markAsViewed(getContext(), 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the tooltip above the anchor view, at most half the screen wide and kept on screen.
     * It closes on any touch without consuming it, and its callbacks reset mTooltipView.
     */
    protected Tooltip.TooltipView createTutorialOverlay(View view) {
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        return Tooltip.make(getContext(),
            new Tooltip.Builder(1)
                .anchor(view, Tooltip.Gravity.TOP)
                .text(
                    getContext().getString(
                        R.string.feather_welcome_to_frames_tooltip,
                        getContext().getString(R.string.feather_stickers)
                    )
                )
                .withArrow(true)
                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                .withOverlay(false)
                .fadeDuration(100)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 0)
                .fitToScreen(true)
                .maxWidth(dm.widthPixels / 2)
                .actionBarSize(getController().getBaseActivity().getActionBarSize())
                .withStyleId(R.style.AdobeImageWidget_Tooltip)
                .withCallback(new Tooltip.Callback()
                {
                    // Clearing the field lets createTutorialOverlayIfNecessaryDelayed build a new
                    // tooltip later.
                    @Override
                    public void onTooltipClose(Tooltip.TooltipView arg0, boolean arg1, boolean arg2) {
                        mTooltipView = null;
                    }

                    @Override
                    public void onTooltipFailed(Tooltip.TooltipView arg0) {
                    }

                    @Override
                    public void onTooltipHidden(Tooltip.TooltipView arg0) {
                        mTooltipView = null;
                    }

                    @Override
                    public void onTooltipShown(Tooltip.TooltipView arg0) {
                    }
                })
                .build()
        );
    }

    /**
     * Hides the tooltip if one is showing; the hidden callback then resets mTooltipView.
     */
    protected void hideOverlay() {
        if (mTooltipView != null) {
            mTooltipView.hide();
        }
    }

    /**
     * Sets up the status machine, empty action list and group, cache, recycler views, buttons,
     * image view options and the preview bitmap. It must run before onActivate, which uses these
     * objects.
     */
    @Override
    public void onCreate(Bitmap bitmap, Bundle options, PanelSaveState saveState) {
        super.onCreate(bitmap, options, saveState);

        mStatus = new SimpleStatusMachine<Long>();
        moaActionList = MoaActionListParser.newActionList();
        moaActionGroup = MoaActionListParser.newActionGroup();

        mSessionService = getService(SessionService.class);

        // Cache size depends on runtime memory, capped at MAX_MEM_CACHE_SIZE.
        final int cacheSize = getCacheSize();
        mCache = new LruCache(cacheSize);

        mInstalledPacks.clear();

        mPacksRecyclerView = (RecyclerView) getOptionView().findViewById(R.id.RecyclerView04);
        mPacksRecyclerView.setHasFixedSize(true);
        mPacksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mStickersRecyclerView = (RecyclerView) getOptionView().findViewById(R.id.RecyclerView05);
        mStickersRecyclerView.setHasFixedSize(true);
        mStickersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mViewFlipper = (ViewFlipper) getOptionView().findViewById(R.id.ViewFlipper01);
        mImageView = (ImageViewDrawableOverlay) getContentView().findViewById(R.id.ImageViewDrawableOverlay02);

        mSeekBar = (SeekBar) getOptionView().findViewById(R.id.SeekBar01);

        getOptionView().findViewById(R.id.ImageButton03).setOnClickListener(this);
        getOptionView().findViewById(R.id.ImageButton04).setOnClickListener(this);
        mConfigService = getService(ConfigService.class);
        // The drag scale factor is read as a fraction from configuration.
        mScaleFactor = mConfigService.getFraction(R.fraction.com_adobe_image_editor_sticker_drag_scaleFactor, 100, 1);

        ((ImageViewDrawableOverlay) mImageView).setForceSingleSelection(false);
        ((ImageViewDrawableOverlay) mImageView).setScaleWithContent(true);
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        mImageView.setDoubleTapEnabled(false);
        mImageView.setOnDragListener(this);
        mPicassoLib = Picasso.with(getContext());
        // The preview copy and its canvas must exist before onActivate puts the preview on the
        // image view.
        createAndConfigurePreview();

        // The accent colour is stored so onActivate can tint the seek bar, and subclasses get it
        // through onSetupUiTint.
        if (getController().hasAccentColor()) {
            mAccentColor = getController().getAccentColor(0);
            onSetupUiTint(mAccentColor);
        }
        else {
            mAccentColor = 0;
        }
    }

    /**
     * Runs on the first drawable set on the image view after activation. If a saved state is
     * pending, it replays that state on the now-sized view in the background.
     */
    @Override
    public void onDrawableChanged(Drawable drawable) {
        logger.info("setOnDrawableChangedListener");

        mDrawableChanged = true;
        // The listener is removed so later preview changes do not restore again.
        mImageView.setOnDrawableChangedListener(null);

        // Only this panel's own SaveState type carries the action list and sticker data needed to
        // restore.
        if (this.saveState != null && SaveState.class.isInstance(this.saveState)) {
            SaveState st = (SaveState) this.saveState;
            new RestoreInstanceStateTask(st).execute();
        }
        // Cleared so the same state cannot be replayed twice.
        this.saveState = null;
    }

    /**
     * Collects the view matrix, status and pack, list position, adapter state, action list and
     * group, the sticker counter, and the live sticker's placement.
     */
    @Override
    public PanelSaveState onSaveInstanceState() {
        SaveState state = new SaveState(super.onSaveInstanceState());
        state.imageViewSaveState = new ImageViewSaveState(mImageView);
        state.status = mStatus.getCurrentStatus();
        // -1 stands for no pack when the status has no data attached.
        state.packId = mStatus.getCurrentData() != null ? mStatus.getCurrentData() : -1;
        // Index of the first visible pack cell in the horizontal list.
        state.packsPosition = ((LinearLayoutManager) mPacksRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        state.packsAdapter = (PacksListAdapter.SaveState) mAdapterPacks.onSaveInstanceState();
        state.stickersActionList = moaActionList;
        state.stickersActionGroup = moaActionGroup;
        state.stickersOnScreen = mStickersOnScreen;
        ImageViewDrawableOverlay overlay = (ImageViewDrawableOverlay) mImageView;

        // Only the highlight at index 0 is saved; addStickerFromDrawable bakes the previous
        // sticker before adding a new one, so the overlay holds at most one sticker that way.
        if (overlay.getHighlightCount() > 0) {
            DrawableHighlightView current = overlay.getSelectedHighlightView();
            DrawableHighlightView cv = overlay.getHighlightViewAt(0);
            StickerDrawable sticker = (StickerDrawable) cv.getContent();

            final StickerSaveState sstate = new StickerSaveState();
            sstate.flip = cv.getFlipHorizontal();
            sstate.cropRect = cv.getCropRectF();
            sstate.matrixState = new MatrixSaveState(cv.getRotationMatrix());
            sstate.rotation = cv.getRotation();
            sstate.selected = current == cv;
            sstate.itemId = sticker.getItemId();
            sstate.identifier = sticker.getIdentifier();
            sstate.packIdentifier = sticker.getPackIdentifier();
            sstate.alpha = cv.getOpacity();

            // A file-backed sticker is stored by its path; a bitmap-only sticker has its bitmap
            // kept through BitmapRetention so it can be loaded again on restore.
            if (sticker.getFile() != null) {
                sstate.file = sticker.getFile().getAbsolutePath();
            }
            else {
                sstate.bitmap = BitmapRetention.safeSave(getContext(), sticker.getBitmap());
            }

            state.currentSticker = sstate;
        }

        return state;
    }

    /**
     * Clears edit results and marks the first load as done, so the next pack load is handled as a
     * reload rather than a first load.
     */
    @Override
    public void onRestoreInstanceState(PanelSaveState saveState) {
        super.onRestoreInstanceState(saveState);
        clearEditResults();
        setIsChanged(false);
        mFirstTime = false;
    }

    /**
     * Reads sizes and colours, resets the seek bar, starts the pack load and puts the preview on
     * the image view. The drawable change that follows triggers onDrawableChanged, which applies
     * any saved state.
     */
    @Override
    protected void onActivate(PanelSaveState saveState) {
        super.onActivate(saveState);

        // Kept until onDrawableChanged, because the restore needs the image view to hold the
        // preview first.
        this.saveState = saveState;

        mPackCellWidth = mConfigService.getDimensionPixelSize(R.dimen.com_adobe_image_editor_content_item_width);
        mStickerThumbSize = mConfigService.getDimensionPixelSize(R.dimen.com_adobe_image_editor_content_item_image_width);
        mDefaultPackTextBackgroundColor = UIUtils.getThemeColor(getContext(), R.attr.colorPrimaryDark);

        if (mAccentColor != 0) {
            UIUtils.setSeekBarProgressTint(mSeekBar, mAccentColor);
        }

        // 100 maps to full opacity in onProgressChanged and onApplyCurrent.
        mSeekBar.setProgress(100);
        mSeekBar.setOnSeekBarChangeListener(this);
        mStatus.setOnStatusChangeListener(this);

        getContentView().setVisibility(View.VISIBLE);
        contentReady();
        // Only this panel's SaveState is passed on; anything else counts as a fresh start.
        updateInstalledPacks(saveState != null && SaveState.class.isInstance(saveState) ? (SaveState) saveState : null);

        // Registered before setImageBitmap so the drawable change it causes reaches
        // onDrawableChanged.
        mImageView.setOnDrawableChangedListener(this);

        // On restore the saved matrix and zoom limits bring back the previous view of the image.
        if (saveState != null && SaveState.class.isInstance(saveState)) {
            final SaveState s = (SaveState) saveState;
            mImageView.setImageBitmap(mPreview, s.imageViewSaveState.matrixSaveState.matrix, s.imageViewSaveState.minZoom, s.imageViewSaveState.maxZoom);
        }
        else {
            // With no saved state, the image gets no initial matrix, a min zoom of -1 and a max
            // zoom of 8.
            mImageView.setImageBitmap(mPreview, null, -1, 8);
        }
    }

    /**
     * item_count is the number of stickers baked into the result.
     */
    @Override
    protected void onComplete(Bitmap bitmap) {
        putTrackingAttribute("item_count", String.valueOf(mItemsApplied.size()));
        super.onComplete(bitmap);
    }

    /**
     * Back behaves by status: on the packs list it asks before discarding placed stickers; on a
     * sticker list it returns to packs when there is more than one pack entry; on the opacity bar
     * it restores the confirmed opacity and goes back.
     */
    @Override
    public boolean onBackPressed() {
        logger.info("onBackPressed");

        // With no live sticker, returning false lets the caller handle back normally.
        if (mStatus.getCurrentStatus() == STATUS_PACKS) {
            if (stickersOnScreen()) {
                askToLeaveWithoutApply();
                return true;
            }
            else {
                return false;
            }
        }
        else if (mStatus.getCurrentStatus() == STATUS_STICKERS) {
            // With a single pack entry there is no packs list to return to, so back is treated as
            // leaving the panel.
            int innerItemCount = mAdapterPacks != null ? mAdapterPacks.getItemCount() : 0;

            if (innerItemCount > 1) {
                mStatus.setStatus(STATUS_PACKS);
                return true;
            }
            else {
                if (stickersOnScreen()) {
                    askToLeaveWithoutApply();
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        else if (mStatus.getCurrentStatus() == STATUS_OPACITY) {
            // Cancels the opacity change by reapplying the confirmed opacity, mapped from 0..255
            // to 0..100; for example, 140 gives 54.
            DrawableHighlightView hv = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);
            if (hv != null) {
                hv.setOpacity(hv.getConfirmedOpacity());
                mSeekBar.setProgress((int) (hv.getConfirmedOpacity() / 255.0 * 100.0));
            }
            mStatus.setStatus(mStatus.getPreviousStatus(), mStatus.getPreviousData());
            return true;
        }
        else {
            removeIapDialog();
            return super.onBackPressed();
        }
    }

    /**
     * A live sticker makes cancel ask for confirmation first; otherwise the default cancel runs.
     */
    @Override
    public boolean onCancel() {
        // if there are some items added we should ask the user what to do
        if (stickersOnScreen()) {
            askToLeaveWithoutApply();
            return true;
        }
        else {

            return super.onCancel();
        }
    }

    /**
     * Detaches listeners and the content observer and stops the loader, so provider changes no
     * longer reload the packs list while inactive.
     */
    @Override
    public void onDeactivate() {
        super.onDeactivate();
        hideOverlay();
        mStatus.setOnStatusChangeListener(null);
        mImageView.setOnDragListener(null);
        final Context context = getContext();

        if (mContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(mContentObserver);
        }

        if (mCursorLoaderPacks != null) {
            mCursorLoaderPacks.unregisterListener(this);
            mCursorLoaderPacks.stopLoading();
        }
    }

    /**
     * Releases adapters, the stickers cursor, overlays, the loader and the cache, then nulls
     * references that other callbacks check before use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mPacksRecyclerView.setAdapter(null);
        mStickersRecyclerView.setAdapter(null);

        if (mAdapterStickers != null) {
            // The stickers adapter owns its cursor, so it is swapped out and closed here.
            Cursor c = mAdapterStickers.swapCursor(null);
            IOUtils.closeSilently(c);
        }

        mItemsApplied.clear();
        ((ImageViewDrawableOverlay) mImageView).clearOverlays();

        if (mCursorLoaderPacks != null) {
            mCursorLoaderPacks.abandon();
            mCursorLoaderPacks.reset();
        }

        // Exceptions thrown while clearing the cache are ignored so teardown continues.
        try {
            mCache.clear();
        } catch (Exception e) {
        }

        mAdapterPacks = null;
        mAdapterStickers = null;
        mCursorLoaderPacks = null;
        mSessionService = null;
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        mCanvas = null;
    }

    /**
     * Bakes the live sticker, flushes the pending group and stores the action list as the edit
     * result. The order matters: the live sticker's action must reach the group before the group
     * is flushed into the list.
     */
    @Override
    protected void onGenerateResult() {
        onApplyCurrent();
        flattenCurrentGroup();
        setEditResults(moaActionList.toString());
        onSendEvents();

        super.onGenerateResult();
    }

    /**
     * Moves pending actions into the list: a group of two or more is added as a group, a single
     * action is added on its own, an empty group adds nothing. A fresh group is then started.
     */
    private void flattenCurrentGroup() {

        if (moaActionGroup.size() > 1) {
            moaActionList.add(moaActionGroup);
        }
        else if (moaActionGroup.size() == 1) {
            moaActionList.add(moaActionGroup.get(0));
        }

        moaActionGroup = MoaActionListParser.newActionGroup();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Configuration oldConfig) {
        super.onConfigurationChanged(newConfig, oldConfig);
    }

    /**
     * Creates the and configure preview.
     */
    private void createAndConfigurePreview() {
        // The preview is an ARGB_8888 copy of the source bitmap, made only once; mCanvas draws
        // onto it, which is how applied stickers become part of the preview.
        if (mPreview == null) {
            mPreview = BitmapUtils.copy(mBitmap, Bitmap.Config.ARGB_8888);
        }
        mCanvas = new Canvas(mPreview);
    }

    /**
     * Left empty because isChanged derives the changed state from the stickers instead of a stored
     * flag.
     */
    @Override
    protected void setIsChanged(boolean value) {
    }

    @Override
    protected View generateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.com_adobe_image_editor_content_stickers, null);
    }

    @Override
    protected ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.com_adobe_image_bottombar_panel_stickers, parent, false);
    }

    public void onStatusUpdated(int status, Long packId) {
    }

    /**
     * Shows the bottom-bar view for the new status and loads the pack's stickers when entering the
     * stickers status.
     */
    public void onStatusChanged(int oldStatus, int newStatus, Long packId) {
        logger.info("onStatusChanged: " + oldStatus + " >> " + newStatus + " (" + packId + ")");

        switch (newStatus) {
            // recycler view with the packs
            case STATUS_PACKS:
                // Flipper child 1 is the packs list.
                if (mViewFlipper.getDisplayedChild() != 0x1) {
                    mViewFlipper.setDisplayedChild(0x1);
                }
                // restore previous tab title
                if (oldStatus == STATUS_STICKERS) {
                    // Leaving a sticker list restores the toolbar title and drops the stickers
                    // cursor.
                    restoreToolbarTitle();
                    if (mAdapterStickers != null) {
                        mAdapterStickers.changeCursor(null);
                    }
                }
                break;
            // recycler view with stickers
            case STATUS_STICKERS:

                // Stickers are loaded only on an actual status change; if the pack has no
                // stickers, the machine is sent back to its previous status and pack.
                if (oldStatus != newStatus) {
                    Cursor cursor = loadStickers(packId);
                    if (cursor != null && cursor.getCount() > 0) {
                        if (mViewFlipper.getDisplayedChild() != 0x2) {
                            mViewFlipper.setDisplayedChild(0x2);
                        }
                    }
                    else {
                        mStatus.setStatus(mStatus.getPreviousStatus(), mStatus.getPreviousData());
                    }
                }
                break;
            // opacity seekbar
            case STATUS_OPACITY:

                if (mViewFlipper.getDisplayedChild() != 0x3) {
                    mViewFlipper.setDisplayedChild(0x3);
                }
                break;

            default:
                logger.error("unmanaged status change: " + oldStatus + " >> " + newStatus);
                break;
        }
    }

    /**
     * Opens the store dialog, or updates it if it is already open, with the given arguments.
     */
    private void displayIAPDialog(Bundle args) {
        getController().openOrUpdateStoreDialog(args);
    }

    /**
     * Returns the controller's result of closing the store dialog.
     */
    private boolean removeIapDialog() {
        return getController().closeStoreDialog();
    }

    /**
     * Handles a tap in the packs list by type: internal packs 2 and 8 open their stickers, 5 and 6
     * open the store list with the side recorded, and external pack 1 opens that pack's store
     * page.
     */
    @Override
    public void onItemClick(final RecyclerView.Adapter adapter, PacksListAdapter.BaseViewHolder holder) {
        hideOverlay();

        if (adapter == mAdapterPacks) {
            final int type = holder.getItemViewType();
            final int pos = holder.getAdapterPosition();
            final long itemId = holder.getItemId();
            final CursorWrapper cw = mAdapterPacks.getItem(pos);

            logger.verbose("item id: %d, type: %d", holder.getItemId(), type);

            if (type == 2 || type == 8) {
                // open pack
                onStickerPackSelected(cw);
            }
            else if (type == 5 || type == 6) {
                // Type 6 is reported as the right side and type 5 as the left side.
                String eventSide = type == 6 ? "right" : "left";

                displayIAPDialog(
                    new StoreContainerFragment.Builder()
                        .setPackType(PackType.STICKER)
                        .setEvent("shop_list: opened")
                        .addEventAttributes("from", getName().name().toLowerCase(Locale.US))
                        .addEventAttributes("side", eventSide)
                        .build()
                );
            }
            else if (type == 1) {
                // external pack viewholder
                long packId = holder.getItemId();
                // The tapped position goes to the store as an extra along with the pack id.
                Bundle extras = new Bundle();
                extras.putInt("extra-click-from-position", pos);

                displayIAPDialog(
                    new StoreContainerFragment.Builder()
                        .setPackType(PackType.STICKER)
                        .setPackId(packId)
                        .setFeaturedPackId(packId)
                        .setEvent("shop_details: opened")
                        .addEventAttributes("pack", ((PacksListAdapter.ExternalPackViewHolder) holder).identifier)
                        .addEventAttributes("from", "featured")
                        .setExtras(extras)
                        .build()
                );
            }
        }
    }

    /**
     * Adds the tapped sticker centred on the image with an animation, closing any store dialog
     * first.
     */
    private void onStickerItemClick(final StickersAdapter adapter, final StickerViewHolder holder) {
        // -1 means the holder is no longer bound to an adapter position.
        if (holder.getAdapterPosition() == -1) {
            return;
        }

        final Cursor c = (Cursor) adapter.getItem(holder.getAdapterPosition());

        // close any existing dialog
        removeIapDialog();

        // The cursor must sit on a real row before its columns are read.
        if (c != null && !c.isAfterLast() && !c.isBeforeFirst()) {
            String identifier = holder.identifier;
            // Columns are read by index, so the order of the pack tray items query must stay as
            // expected: 6 path, 2 package, 10 pack name, 5 item name.
            String path = c.getString(6);
            String packageName = c.getString(2);
            long itemId = holder.getItemId();
            String packDisplayName = c.getString(10);
            String itemDisplayName = c.getString(5);
            addStickerFromPath(path, identifier, packageName, itemId, null, true, packDisplayName, itemDisplayName);
        }
    }

    /*
     * Compute the size of the lru cache used for bitmap caching
     */
    private int getCacheSize() {
        // Takes the first runtime memory value, at least 2, times 1 MiB, and caps it at 6 MiB. For
        // example, 4 gives 4194304 bytes and 64 gives 6291456.
        double runtimeMemory[] = new double[3];
        SystemUtils.MemoryInfo.getRuntimeMemory(runtimeMemory);
        final int memoryClass = (int) (1024 * 1024 * Math.max(runtimeMemory[0], 2));
        return Math.min(memoryClass, MAX_MEM_CACHE_SIZE);
    }

    /**
     * Sends one item_saved event per applied sticker with its pack and item identifiers.
     */
    private void onSendEvents() {
        if (getController() != null) {
            AdobeImageAnalyticsTracker tracker = getTracker();
            for (Pair<String, String> i : mItemsApplied) {
                tracker.tagEvent("stickers: item_saved", "pack", i.first, "item", i.second);
            }
        }
    }

    @Override
    public void onUserStatusChanged(AdobeAccountUserStatus status) {
        logger.log("onUserStatusChanged: %s", status);
        super.onUserStatusChanged(status);
    }

    /**
     * On sticker pack selected.
     *
     * @param item the item
     */
    private void onStickerPackSelected(final CursorWrapper item) {

        // close any existing dialog
        removeIapDialog();

        // The status change loads the pack's stickers in onStatusChanged, keyed by the pack id.
        mStatus.setStatus(STATUS_STICKERS, item.getPackId());
    }

    /**
     * Ask to leave without apply.
     */
    void askToLeaveWithoutApply() {
        // The discard button cancels the whole panel through the controller; the cancel button
        // only closes the dialog.
        new AlertDialog.Builder(getContext()).setMessage(R.string.feather_discard_edits)
            .setPositiveButton(R.string.feather_discard, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getController().cancel();
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Restores the saved status, creates the packs adapter and the loader the first time, and
     * starts loading the packs.
     */
    protected void updateInstalledPacks(SaveState state) {
        logger.info("updateInstalledPacks");

        // A fresh start with no status yet shows flipper child 0 until the first load picks a
        // status.
        if (state == null) {
            if (mStatus.getCurrentStatus() == -1) {
                if (mViewFlipper.getDisplayedChild() != 0) {
                    mViewFlipper.setDisplayedChild(0);
                }
            }
        }
        else {
            // A restored sticker list is reopened for its saved pack without animating the first
            // flipper view.
            if (state.status == STATUS_STICKERS) {
                mViewFlipper.setAnimateFirstView(false);
                mStatus.setStatus(STATUS_STICKERS, state.packId);
            }
        }

        // The adapter is created once per panel and gets the saved adapter state when restoring.
        if (mAdapterPacks == null) {
            mAdapterPacks = createPacksAdapter(getContext(), state != null ? state.packsAdapter : null);
            mAdapterPacks.setHasStableIds(true);
            mPacksRecyclerView.setAdapter(mAdapterPacks);
        }

        Uri packsUri = getCursorLoaderPacksUri();
        final Context context = getContext();

        // The loader is created once; this panel is its listener with id 1, and the observer
        // watches the pack tray for changes to reload.
        if (mCursorLoaderPacks == null) {
            mCursorLoaderPacks = new CursorLoader(context, packsUri, null, null, null, null);
            mCursorLoaderPacks.registerListener(1, this);
            context.getContentResolver().registerContentObserver(PackageManagerUtils.getCDSProviderContentUri(context, "packTray/sticker"), false, mContentObserver);
        }

        // Every activation starts a load, which ends in onLoadComplete.
        mCursorLoaderPacks.startLoading();
    }

    /**
     * Builds the provider URI for the sticker pack tray, the path
     * "packTray/1/0/0/1/0/sticker/null", formatted with Locale.US so the digits do not depend on
     * the device locale.
     */
    private Uri getCursorLoaderPacksUri() {
        String arg = String.format(Locale.US, "packTray/1/0/0/1/0/%s/%s", "sticker", "null");
        return PackageManagerUtils.getCDSProviderContentUri(getContext(), arg);
    }

    /**
     * Load stickers.
     * Query the cds and get all the stickers given the pack
     *
     * @param packId the pack id
     * @return the cursor
     */
    protected Cursor loadStickers(long packId) {
        // Queries the provider for the items of one sticker pack and gives the cursor to the
        // stickers adapter. The adapter is created on first use; later it has its cursor changed.
        // The cursor is returned so the caller can check for an empty pack.
        Context context = getContext();
        Uri packTrayUri = PackageManagerUtils.getCDSProviderContentUri(context, "packTrayItems/" + PackType.STICKER.toCdsString() + "/null/" + packId);
        Cursor cursor = context.getContentResolver().query(packTrayUri, null, null, null, null);

        if (mAdapterStickers == null) {
            mAdapterStickers = new StickersAdapter(context, cursor);
            mStickersRecyclerView.setAdapter(mAdapterStickers);
        }
        else {
            mAdapterStickers.changeCursor(cursor);
        }
        return cursor;
    }

    /**
     * Resolves the medium-size sticker file inside the pack folder and adds it with the image
     * view's current matrix.
     */
    private void addStickerFromPath(String packPath, String identifier, String packageName, long itemId, RectF position, boolean animate, String packDisplayName, String itemDisplayName) {
        final String packFile = Cds.getPackItemFilename(identifier, Cds.PackType.STICKER, Cds.Size.Medium);
        File stickerFile = new File(packPath, packFile);

        addStickerFromFileInternal(stickerFile, identifier, packageName, itemId, position, mImageView.getImageViewMatrix(), animate, packDisplayName, itemDisplayName);
    }

    /**
     * Adds a sticker from an image file and tags item_added; when the file is missing it shows a
     * toast and returns null.
     */
    private DrawableHighlightView addStickerFromFileInternal(File packFile, String identifier, String packageName, long itemId, RectF position, Matrix stickerMatrix, boolean animate, String packDisplayName, String itemDisplayName) {
        logger.log("addStickerFromFileInternal(file=%s, identifier=%s, packagename=%s, itemId=%d, position=%s, pack=%s, item=%s", packFile.getAbsolutePath(), identifier, packageName, itemId, position, packDisplayName, itemDisplayName);

        DrawableHighlightView cv = null;

        if (packFile.exists()) {
            StickerDrawable drawable = new StickerDrawable(getResources(), packFile, identifier, packageName, itemId, packDisplayName, itemDisplayName);
            logger.verbose("bitmap: %s (%dx%d)", drawable.getBitmap(), drawable.getBitmapWidth(), drawable.getBitmapHeight());

            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("item", identifier);
            attributes.put("pack", packageName);
            getTracker().tagEventAttributes("stickers: item_added", attributes);
            cv = addStickerFromDrawable(drawable, position, stickerMatrix, animate);
        }
        else {
            logger.warn("file does not exists");
            Toast.makeText(getContext(), "Error loading the selected sticker", Toast.LENGTH_SHORT).show();
        }
        return cv;
    }

    /**
     * Same as the file variant but from a bitmap in memory; a null or recycled bitmap shows a
     * toast and returns null.
     */
    protected final DrawableHighlightView addStickerFromBitmapInternal(Bitmap stickerBitmap, String identifier, String packageName, long itemId, RectF position, Matrix stickerMatrix, boolean animate, String packDisplayName, String itemDisplayName) {
        DrawableHighlightView cv = null;

        if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
            StickerDrawable drawable = new StickerDrawable(getResources(), stickerBitmap, identifier, packageName, itemId, packDisplayName, itemDisplayName);
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("item", identifier);
            attributes.put("pack", packageName);
            getTracker().tagEventAttributes("stickers: item_added", attributes);

            cv = addStickerFromDrawable(drawable, position, stickerMatrix, animate);
        }
        else {
            logger.warn("file does not exists");
            Toast.makeText(getController().getBaseContext(), "Error loading the selected sticker", Toast.LENGTH_SHORT).show();
        }

        return cv;
    }

    /**
     * Changed while any sticker has been added and not deleted, or a sticker is live on screen.
     */
    @Override
    public boolean isChanged() {
        return mStickersOnScreen > 0 || stickersOnScreen();
    }

    /**
     * Bakes any live sticker, then adds a new highlight for the drawable. It sizes the highlight
     * on screen, maps that screen rect to image coordinates through the inverse of stickerMatrix,
     * and selects it.
     */
    private DrawableHighlightView addStickerFromDrawable(FeatherDrawable stickerDrawable, RectF position, Matrix stickerMatrix, boolean animate) {
        // Baking first keeps a single live sticker, so onApplyCurrent and onSaveInstanceState can
        // always use highlight 0.
        onApplyCurrent();

        final DrawableHighlightView cv = new DrawableHighlightView(
            mImageView,
            ((ImageViewDrawableOverlay) mImageView).getOverlayStyleId(),
            stickerDrawable
        );

        cv.setOnDeleteClickListener(this);
        cv.setOnContentFlipListener(this);
        cv.setOnChangeOpacityListener(this);

        final int w = mImageView.getWidth();
        final int h = mImageView.getHeight();
        RectF r;

        int cw;
        int ch;

        // A given position, as from a drop, sets the size; otherwise the drawable's own size is
        // used.
        if (position != null) {
            cw = (int) position.width();
            ch = (int) position.height();
        }
        else {
            // Initial Selection Rect is set to Content Size
            cw = (int) stickerDrawable.getCurrentWidth();
            ch = (int) stickerDrawable.getCurrentHeight();
        }

        // A sticker whose longer side is bigger than the view's shorter side is shrunk to half of
        // the scale that would fit it.
        if (Math.max(cw, ch) > Math.min(mImageView.getWidth(), mImageView.getHeight())) {
            // need scale
            final float wscale = (float) mImageView.getWidth() / (float) cw;
            final float hscale = (float) mImageView.getHeight() / (float) ch;

            // This takes the smaller of the two scales. For example, a 1200x600 sticker in a
            // 1000x800 view gives 0.833 and 1.333, so 0.833 halved to 0.4167, producing 500x250.
            float scale = !(wscale < hscale) ? hscale : wscale;
            scale /= 2;

            cw *= scale;
            ch *= scale;

            if (position == null) {
                final int vw = mImageView.getWidth();
                final int vh = mImageView.getHeight();

                // With no position, the scaled rect is centred in the view; in the example above
                // it becomes (250, 275, 750, 525).
                r = new RectF(vw / 2 - cw / 2, vh / 2 - ch / 2, vw / 2 + cw / 2, vh / 2 + ch / 2);
            }
            else {
                r = position;
            }

            // A given position is shrunk about its own centre to the scaled size.
            float diffw = (r.width() - cw) / 2;
            float diffh = (r.height() - ch) / 2;
            r.inset(diffw, diffh);
        }
        else {
            // use the same position/scale not changed
            r = position;
        }

        int x, y;

        // With no rect, which means no position and no scaling, the sticker is centred at its own
        // size.
        if (r != null) {
            x = (int) r.left;
            y = (int) r.top;
        }
        else {
            x = (w - cw) / 2;
            y = (h - ch) / 2;
        }


        // map the screen rect through the inverted matrix
        Matrix inverse = new Matrix(stickerMatrix);
        // Inverting the screen matrix maps view pixels back to image pixels. For example, with a
        // 0.5 scale and no offset, the screen rect (100,100,300,200) becomes (200,200,600,400).
        inverse.invert(inverse);

        float[] pts = new float[] { x, y, x + cw, y + ch };
        MatrixUtils.mapPoints(inverse, pts);

        final RectF cropRect = new RectF(pts[0], pts[1], pts[2], pts[3]);
        // The highlight starts with the image matrix, the mapped crop rect and no rotation.
        cv.setup(stickerMatrix, null, cropRect, 0);

        logger.verbose("cropRect: %s", cropRect);

        ((ImageViewDrawableOverlay) mImageView).addHighlightView(cv);
        ((ImageViewDrawableOverlay) mImageView).setSelectedHighlightView(cv);

        if (animate) {
            ((ImageViewDrawableOverlay) mImageView).animate(cv);
        }

        // Counted on add and lowered only on delete.
        mStickersOnScreen++;
        return cv;
    }

    /**
     * Canvas over mPreview; stickers are drawn through it to bake them into the preview, and it is
     * replaced whenever the preview bitmap is.
     */
    private Canvas mCanvas;

    /**
     * Bakes the live sticker into the preview and records an action for it. The action holds the
     * crop rect normalised to the source bitmap size, the opacity from the seek bar, and the
     * rotation and flip. Capture stickers go straight into the list; other stickers join the
     * pending group. The highlight is then removed and the preview refreshed.
     */
    private void onApplyCurrent() {

        // With no live sticker there is nothing to bake and no state is reset.
        if (!stickersOnScreen()) {
            return;
        }

        final DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);

        if (current != null) {
            final StickerDrawable drawable = (StickerDrawable) current.getContent();
            final RectF r = current.getCropRectF();
            final Rect cropRect = new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            final Matrix rotationMatrix = current.getCropRotationMatrix();
            final Matrix invertedMatrix = new Matrix();

            // This inverted matrix is computed but not used by the drawing below.
            mImageView.getImageMatrix().invert(invertedMatrix);
            int cc = mCanvas.save(Canvas.MATRIX_SAVE_FLAG);
            mCanvas.concat(rotationMatrix);
            // The drop shadow is turned off so it is not drawn into the preview.
            drawable.setDropShadow(false);
            current.getContent().setBounds(cropRect);
            current.getContent().draw(mCanvas);
            mCanvas.restoreToCount(cc);
            mImageView.invalidate();

            // The crop rect is in source image pixels, so dividing by the source size gives
            // fractions. For example, (100,50,300,250) on a 1000x500 bitmap gives 0.1, 0.1, 0.3,
            // 0.5.
            final int originalWidth = mBitmap.getWidth();
            final int originalHeight = mBitmap.getHeight();

            // Recorded for analytics and item_count.
            mItemsApplied.add(Pair.create(drawable.getPackIdentifier(), drawable.getIdentifier()));

            PointF tl = new PointF(r.left, r.top);
            PointF br = new PointF(r.right, r.bottom);
            PointF cc2 = new PointF(r.centerX(), r.centerY());

            RectF rect = new RectF(tl.x, tl.y, br.x, br.y);

            Matrix m = new Matrix();
            m.setScale(1, 1, cc2.x, cc2.y);
            m.mapRect(rect);
            String actionList;
            // Stickers from this pack identifier get a custom-sticker action and are not recorded
            // in the session service.
            boolean isCapture = "com.adobe.internal.capture".equals(drawable.getPackIdentifier());

            if (isCapture) {
                // Opacity is progress / 100, so 55 gives 0.55, and rotation goes from degrees to
                // radians.
                actionList = Moa.getActionListForCustomSticker(
                    drawable.getIdentifier(),
                    "com.adobe.internal.capture",
                    rect.left / (double) originalWidth,
                    rect.top / (double) originalHeight,
                    rect.right / (double) originalWidth,
                    rect.bottom / (double) originalHeight,
                    mSeekBar.getProgress() / (double) 100.0,
                    Math.toRadians(current.getRotation()),
                    current.getFlipHorizontal()
                );
            }
            else {
                actionList = Moa.getActionListForSticker(
                    drawable.getPackIdentifier(),
                    drawable.getIdentifier(),
                    rect.left / (double) originalWidth,
                    rect.top / (double) originalHeight,
                    rect.right / (double) originalWidth,
                    rect.bottom / (double) originalHeight,
                    mSeekBar.getProgress() / (double) 100.0,
                    Math.toRadians(current.getRotation()),
                    current.getFlipHorizontal()
                );
            }

            logger.verbose("actionlist: %s", actionList);

            // Only the first parsed action is kept, as a MoaContent.
            MoaActionList parserResult = MoaActionListParser.parseActionList(actionList);
            if (parserResult != null && parserResult.size() > 0) {
                MoaContent contentAction = (MoaContent) parserResult.get(0);
                // Records the applied item in the session service.
                if (mSessionService != null && !isCapture) {
                    long added = mSessionService.addContentItem(
                        drawable.getPackIdentifier(),
                        drawable.getIdentifier(),
                        drawable.getPackDisplayName(),
                        drawable.getItemDisplayName()
                    );

                    logger.log("content item added: %d", added);
                }


                // A capture sticker flushes the pending group and is added on its own, so it is
                // never grouped with pack stickers.
                if (isCapture) {
                    flattenCurrentGroup();
                    moaActionList.add(contentAction);
                }
                else {
                    // Consecutive stickers from the same pack share a group. For example, with
                    // packs A, A, B, the two A actions are flushed as a group when B arrives, and
                    // B starts a new group.
                    if (moaActionGroup.size() == 0) {
                        moaActionGroup.add(contentAction);
                    }
                    else {
                        MoaContent lastAction = (MoaContent) moaActionGroup.get(moaActionGroup.size() - 1);
                        if (lastAction.getPackId().equals(contentAction.getPackId())) {
                            moaActionGroup.add(contentAction);
                        }
                        else {
                            flattenCurrentGroup();
                            moaActionGroup.add(contentAction);
                        }
                    }
                }
            }
            else {
                logger.error("parserResult size == 0");
            }

            // Marks the item as recently used in the provider.
            updateRecents(drawable.getItemId());
        }

        // revert to default opacity
        mSeekBar.setProgress(100);
        // false keeps mStickersOnScreen unchanged, since the sticker is applied, not deleted.
        onClearCurrent(false);
        // Tells the panel the preview bitmap now includes the baked sticker.
        onPreviewChanged(mPreview, false, false);
    }

    /**
     * Hook for subclasses to tint their UI with the accent colour; called from onCreate only when
     * the controller has one.
     */
    protected void onSetupUiTint(int accentColor) {
    }

    /**
     * Update the relative sticker recent time
     */
    protected void updateRecents(final long itemId) {
        // Sends an update for the item's recent time to the provider on an IO thread, fire and
        // forget, with empty values.
        final Context context = getContext();
        final Uri uri = PackageManagerUtils.getCDSProviderContentUri(context, "udateRecentPackItem/" + itemId);

        // The update runs on subscription, which happens here, and nothing is emitted back.
        Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                logger.log("updateRecent {%s}", Thread.currentThread());

                ContentValues cv = new ContentValues();
                context.getContentResolver().update(uri, cv, null, null);
            }
        })
            .subscribeOn(Schedulers.io())
            .subscribe(EmptySubscriber.empty());
    }

    /**
     * Removes the live sticker, if any, and resets the seek bar to full opacity.
     */
    private void onClearCurrent(boolean decreaseTouchCount) {
        if (stickersOnScreen()) {
            DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);
            onClearCurrent(current, decreaseTouchCount);
            mSeekBar.setProgress(100);
        }
    }

    /**
     * Removes a highlight from the overlay; when decreaseTouchCount is true it also counts as a
     * user delete.
     */
    private void onClearCurrent(DrawableHighlightView hv, boolean decreaseTouchCount) {
        if (hv != null) {
            FeatherDrawable content = hv.getContent();

            // Deletes are tagged and one matching entry is removed from the applied list.
            if (decreaseTouchCount && content instanceof StickerDrawable) {
                StickerDrawable sticker = (StickerDrawable) content;

                String packIdentifier = sticker.getIdentifier();
                String contentIdentifier = sticker.getPackIdentifier();

                HashMap<String, String> attributes = new HashMap<String, String>();
                attributes.put("item", packIdentifier);
                attributes.put("pack", contentIdentifier);
                getTracker().tagEventAttributes("stickers: item_deleted", attributes);
                // The pair holds getPackIdentifier() first and getIdentifier() second, the order
                // onApplyCurrent uses, so lastIndexOf can match the most recent equal entry.
                final int lastIndex = mItemsApplied.lastIndexOf(Pair.create(contentIdentifier, packIdentifier));

                if (lastIndex > -1) {
                    mItemsApplied.remove(lastIndex);
                }
            }

            // Listeners are dropped so the removed highlight no longer calls back into the panel.
            hv.setOnDeleteClickListener(null);
            hv.setOnContentFlipListener(null);
        }
        ((ImageViewDrawableOverlay) mImageView).removeHightlightView(hv);
        mImageView.invalidate();

        // Only user deletes lower the counter; baking keeps it.
        if (decreaseTouchCount) {
            mStickersOnScreen--;
        }
    }

    /**
     * True when the overlay holds at least one highlight, which means a sticker is live.
     */
    private boolean stickersOnScreen() {
        return ((ImageViewDrawableOverlay) mImageView).getHighlightCount() > 0;
    }

    /**
     * Called after the packs list has been populated.
     * Updates the status and scrolls or expands the horizontal packs list.
     *
     * @param firstValidPosition the position of the pack to show, -1 if none
     * @param forceUpdate true when a new featured pack has been installed
     * @param featuredInstalled true if we need to expand the featured pack after a successful installation
     */
    private void onStickersPackListUpdated(int firstValidPosition, boolean forceUpdate, boolean featuredInstalled) {
        logger.info("onStickersPackListUpdated(%d, %b, %b)", firstValidPosition, forceUpdate, featuredInstalled);

        // Negative or zero positions are treated as 0.
        int position = firstValidPosition > 0 ? firstValidPosition : 0;
        logger.verbose("firstValidPosition: %d", position);

        final LinearLayoutManager manager = (LinearLayoutManager) mPacksRecyclerView.getLayoutManager();

        // if it's the first time...
        if (mFirstTime || mStatus.getCurrentStatus() == -1) {
            // a single item, which is an installed pack
            if (mAdapterPacks.getItemCount() == 1 && mAdapterPacks.getItemTypeCount(2) == 1) {
                // go directly to the stickers of that pack
                mStatus.setStatus(STATUS_STICKERS, mAdapterPacks.getItem(0).getPackId());
            }
            else {
                // Any other layout opens on the packs list; the single-pack case above goes
                // straight to that pack's stickers.
                mStatus.setStatus(STATUS_PACKS);
            }
        }

        // toggle the pack expansion only in the first cases
        // 1. it's the first time
        // 2. forceUpdate is enabled, that's when we have installed a new pack

        if (mFirstTime || forceUpdate) {
            // Expansion and scrolling happen only on the first load or when a featured pack was
            // just installed.
            if (position > 0) {
                // A featured install expands the pack directly when it is the only installed pack
                // and the packs list is showing; otherwise the list scrolls to it.
                if (featuredInstalled) {
                    // featured pack installed successfully
                    if (mAdapterPacks.hasSingleInstalledPack() && mStatus.getCurrentStatus() == STATUS_PACKS) {
                        // if the adapter has only a single pack we can directly expand it
                        // directly to the stickers view
                        expandItemAtPositionDelayed(position);
                    }
                    else {
                        mPacksRecyclerView.smoothScrollToPosition(position);
                    }

                }
                else {

                    // With no external packs, a single type-2 pack and no recents, the installed
                    // pack is expanded instead of scrolled to.
                    if (mAdapterPacks.getItemTypeCount(1) == 0 && mAdapterPacks.getItemTypeCount(2) == 1 && !mAdapterPacks.hasRecents()) {
                        // no external packs, only one installed pack, no recents
                        int itemAdapterPosition = mAdapterPacks.getFirstInstalledPackAdapterPosition();
                        if (itemAdapterPosition > -1) {
                            expandItemAtPositionDelayed(itemAdapterPosition);
                            return;
                        }
                    }
                    // Scrolls so the previous cell starts half a cell from the edge. For example,
                    // position 5 and a 200 px cell give item 4 at offset 100, leaving the target
                    // in view.
                    manager.scrollToPositionWithOffset(position - 1, mPackCellWidth / 2);
                }
            }
            else if (position == 0) {
                // At position 0, a lone installed pack with no recents is expanded at once.
                if (mAdapterPacks.hasSingleInstalledPack() && !mAdapterPacks.hasRecents()) {
                    int itemAdapterPosition = mAdapterPacks.getFirstInstalledPackAdapterPosition();
                    if (itemAdapterPosition > -1) {
                        expandItemAtPositionDelayed(itemAdapterPosition);
                        // Cleared here so the early return still leaves the first-load state done.
                        mFirstTime = false;
                        return;
                    }

                    manager.scrollToPositionWithOffset(position - 1, mPackCellWidth / 2);
                }
            }
        }
    }

    /**
     * After 200 ms, opens the pack at the adapter position by simulating a tap if its cell is on
     * screen, or otherwise scrolls towards it without opening it.
     */
    private void expandItemAtPositionDelayed(final int position) {
        logger.log("expandItemAtPositionDelayed: %d", position);
        if (getHandler() != null) {
            getHandler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    if (isActive()) {
                        LinearLayoutManager manager = (LinearLayoutManager) mPacksRecyclerView.getLayoutManager();

                        // The cell must lie between the first and last visible positions to have a
                        // child view.
                        if (manager.findFirstVisibleItemPosition() <= position && manager.findLastVisibleItemPosition() >= position) {
                            // Child views are indexed from the first visible position. For
                            // example, first visible 3 and position 5 give child 2.
                            View childView = manager.getChildAt(position - manager.findFirstVisibleItemPosition());
                            RecyclerView.ViewHolder holder = mPacksRecyclerView.getChildViewHolder(childView);
                            if (holder instanceof PacksListAdapter.InternalPackViewHolder) {
                                onItemClick(mAdapterPacks, (PacksListAdapter.BaseViewHolder) holder);
                            }
                        }
                        else {
                            // After scrolling nothing is tapped, so the pack stays closed.
                            mPacksRecyclerView.smoothScrollToPosition(position);
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * ImageButton03 discards the opacity change and returns to the previous status; ImageButton04
     * returns and makes the current opacity the confirmed one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ImageButton03) {
            DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);

            if (current != null) {
                current.setOpacity(current.getConfirmedOpacity());
                mSeekBar.setProgress((int) (current.getConfirmedOpacity() / 255.0 * 100.0));
            }

            mStatus.setStatus(mStatus.getPreviousStatus(), mStatus.getPreviousData());

        }
        else if (id == R.id.ImageButton04) {
            // The confirmed opacity is what back or discard later reverts to.
            mStatus.setStatus(mStatus.getPreviousStatus(), mStatus.getPreviousData());
            DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);
            current.setConfirmedOpacity(current.getOpacity());
        }
    }

    /**
     * A user delete on the highlight removes it and lowers the sticker count.
     */
    @Override
    public void onDeleteClick() {
        logger.info("onDeleteClick");
        onClearCurrent(true);
    }

    /**
     * Only tags the flip; the flip itself is handled by the highlight view.
     */
    @Override
    public void onContentFlip(DrawableHighlightView view) {
        logger.info("onContentFlip");
        getTracker().tagEvent("stickers: item_flipped");
    }

    /**
     * Shows the opacity bar with the confirmed opacity mapped to 0..100; for example, 255 gives
     * 100.
     */
    @Override
    public void onChangeOpacityStart(DrawableHighlightView view) {
        mStatus.setStatus(STATUS_OPACITY);
        // Set programmatically, so onProgressChanged ignores it because fromUser is false.
        mSeekBar.setProgress((int) (view.getConfirmedOpacity() / 255.0 * 100.0));
    }

    /**
     * Returns to the previous status only if the opacity bar is still showing.
     */
    @Override
    public void onChangeOpacityEnd(DrawableHighlightView view) {
        if (mStatus.getCurrentStatus() == STATUS_OPACITY) {
            mStatus.setStatus(mStatus.getPreviousStatus(), mStatus.getPreviousData());
        }
    }

    /**
     * Applies seek bar moves to the live sticker's opacity.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);
        // Only user moves count, so the setProgress(100) resets done elsewhere do not change a
        // sticker's opacity.
        if (current != null && fromUser) {
            // from [0, 100] -> [0.1, 1]
            final double alpha = 0.9 * progress / 100 + 0.1;
            final int newAlpha = (int) (255 * alpha);
            final int newA_bound = Math.max(Math.min(newAlpha, 255), 0); // [0, 255]
            current.setOpacity(newA_bound);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Redraws the live sticker's content once the user lets go of the seek bar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DrawableHighlightView current = ((ImageViewDrawableOverlay) mImageView).getHighlightViewAt(0);
        current.invalidateDrawable(current.getContent().getCurrent());
    }


    /**
     * Accepts stickers dragged from the stickers list and adds a dropped sticker centred on the
     * drop point, sized from its thumbnail times mScaleFactor.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only drags whose clip has the text/plain type and the sticker pack type label are
            // accepted, matching the clip built in the stickers adapter's long click.
            case DragEvent.ACTION_DRAG_STARTED: {
                ClipDescription clipDescr = event.getClipDescription();
                return clipDescr != null && clipDescr.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                    PackType.STICKER.toCdsString().equals(event.getClipDescription().getLabel());
            }
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            // Enter and exit let the overlay show and clear its drop highlight.
            case DragEvent.ACTION_DRAG_ENTERED:
                ((ImageViewDrawableOverlay) mImageView).onDragEntered();
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                ((ImageViewDrawableOverlay) mImageView).onDragExited();
                return true;
            // A drop needs exactly one clip item carrying an intent with the identifier and
            // content path extras.
            case DragEvent.ACTION_DROP:
                logger.info("ACTION_DROP");

                ClipData data = event.getClipData();

                if (data != null && data.getItemCount() == 1) {
                    Intent intent = event.getClipData().getItemAt(0).getIntent();

                    if (intent == null) {
                        return false;
                    }

                    String identifier = intent.getStringExtra("identifier");
                    String contentPath = intent.getStringExtra("contentPath");
                    String packageNamep = intent.getStringExtra("packageName");
                    String packDisplayName = intent.getStringExtra("packDisplayName");
                    String itemDisplayName = intent.getStringExtra("itemDisplayName");
                    long itemId = intent.getLongExtra("itemId", 0L);
                    // 400 is used when a size extra is missing.
                    int w = intent.getIntExtra("width", 400);
                    int h = intent.getIntExtra("height", 400);
                    // The int size is scaled and truncated. For example, 200x100 with a factor of
                    // 1.5 gives 300x150.
                    w *= mScaleFactor;
                    h *= mScaleFactor;

                    if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(contentPath)) {
                        logger.verbose("identifier: %s, contentPath: %s, size: %dx%d", identifier, contentPath, w, h);

                        getTracker().tagEvent("stickers: drag_suceeded");

                        // The live sticker is baked before the new one is placed.
                        onApplyCurrent();

                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        logger.log("position: %dx%d", x, y);

                        // Centres the rect on the drop point, which is where the drag shadow's
                        // touch point lies. For example, a drop at (500,400) with 300x150 gives
                        // (350,325,650,475).
                        x = x - (w / 2);
                        y = y - (h / 2);

                        RectF rect = new RectF(x, y, x + w, y + h);
                        logger.verbose("final rect: %s", rect);

                        addStickerFromPath(contentPath, identifier, packageNamep, itemId, rect, true, packDisplayName, itemDisplayName);
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    return false;
                }
            // The drop highlight is cleared when the drag ends, whether or not it was dropped
            // here.
            case DragEvent.ACTION_DRAG_ENDED:
                logger.info("ACTION_DRAG_ENDED: %s", event.getResult());
                ((ImageViewDrawableOverlay) mImageView).onDragExited();
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Called for each pack row during a load so subclasses can append their own entries right
     * after it.
     */
    protected abstract void addCustomObjects(List<CursorWrapper> list, CursorWrapper cw);

    /**
     * Called after a load when the tutorial path is not taken, or when no tooltip was shown.
     */
    protected abstract void displayCustomObjectsDialogIfNecessary();

    /**
     * Creates the packs list adapter, passing any saved adapter state.
     */
    protected abstract PacksListAdapter createPacksAdapter(Context context, PacksListAdapter.SaveState s);

    /**
     * Drag shadow that draws the view scaled by a factor, with the touch point at its centre so
     * the drop point matches the centre of the dropped sticker.
     */
    public static class CustomDragShadowBuilder extends View.DragShadowBuilder {

        private final float mScaleFactor;

        public CustomDragShadowBuilder(View view, float scaleFactor) {
            super(view);
            mScaleFactor = scaleFactor;
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            View v = getView();
            int width = (int) (v.getWidth() * mScaleFactor);
            int height = (int) (v.getHeight() * mScaleFactor);
            outShadowSize.set(width, height);
            // The centre touch point lines up with the centring done in onDrag on drop.
            outShadowTouchPoint.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            canvas.scale(mScaleFactor, mScaleFactor);
            getView().draw(canvas);
        }
    }

    /**
     * Binds the pack items cursor to sticker cells. A tap adds the sticker; a long press starts a
     * drag whose clip carries the intent extras that onDrag reads.
     */
    class StickersAdapter extends RecyclerCursorAdapter<StickerViewHolder> {

        LayoutInflater mLayoutInflater;

        /**
         * Recycler view adapter for the stickers. Binds the cursor
         *
         * @param context
         * @param c
         */
        public StickersAdapter(Context context, Cursor c) {
            super(context, c, 0);
            mLayoutInflater = LayoutInflater.from(context);
            initCursor(c);
        }

        /**
         * Empty hook called for the first cursor and on every swap.
         */
        private void initCursor(Cursor c) {
        }

        /**
         * Runs the hook before the base adapter takes the new cursor.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor) {
            initCursor(newCursor);
            return super.swapCursor(newCursor);
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.com_adobe_image_content_stickers_item_single, parent, false);
            final StickerViewHolder vh = new StickerViewHolder(v);

            // The drag clip holds an intent with the sticker's path, ids, names and thumbnail
            // size; the label and MIME type are what onDrag checks.
            v.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v) {
                    Drawable drawable = vh.imageView.getDrawable();
                    Cursor cursor = (Cursor) getItem(vh.getAdapterPosition());

                    // pass sticker file as parameter
                    Intent data = new Intent();
                    // Same column indexes as onStickerItemClick reads.
                    data.putExtra("contentPath", cursor.getString(6));
                    data.putExtra("packageName", cursor.getString(2));
                    data.putExtra("identifier", vh.identifier);
                    data.putExtra("itemId", vh.getItemId());
                    // The thumbnail's intrinsic size becomes the dropped sticker's base size
                    // before mScaleFactor is applied.
                    data.putExtra("width", drawable.getIntrinsicWidth());
                    data.putExtra("height", drawable.getIntrinsicHeight());
                    data.putExtra("packDisplayName", cursor.getString(10));
                    data.putExtra("itemDisplayName", cursor.getString(5));

                    ClipData.Item clipItem = new ClipData.Item(data);

                    ClipData cd = new ClipData(PackType.STICKER.toCdsString(), new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }, clipItem);
                    CustomDragShadowBuilder shadow = new CustomDragShadowBuilder(vh.imageView, mScaleFactor);

                    // No local state is passed; everything the drop needs is in the clip.
                    vh.imageView.startDrag(cd, shadow, null, 0);
                    return true;
                }
            });

            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    onStickerItemClick(StickersAdapter.this, vh);
                }
            });

            return vh;
        }

        /**
         * Loads the small-size sticker image from the pack folder into the cell and stores the
         * identifier in the holder for the click handlers.
         */
        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            final Cursor cursor = (Cursor) getItem(position);

            // Column 3 holds the identifier and column 6 the pack's content path.
            final String identifier = cursor.getString(3);
            final String contentPath = cursor.getString(6);

            holder.identifier = identifier;

            final String packFile = Cds.getPackItemFilename(identifier, Cds.PackType.STICKER, Cds.Size.Small);
            final String imageUrl = contentPath + "/" + packFile;

            // The memory cache is neither read nor written, and images are only scaled down to the
            // thumb size, never up.
            mPicassoLib.load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .resize(mStickerThumbSize, mStickerThumbSize)
                .onlyScaleDown()
                .noFade()
                .into(holder.imageView);
        }
    }

    /**
     * Cell holder; identifier is filled in at bind time and read by the tap and long-press
     * handlers.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        public String identifier;

        public StickerViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.ImageView01);
        }
    }

    /**
     * Replays a saved session: runs the saved action list and pending group on the source bitmap
     * in the background, then installs the result as the preview and rebuilds the live sticker.
     */
    class RestoreInstanceStateTask extends AsyncTask<Void, Void, Bitmap> {

        private final SaveState state;

        RestoreInstanceStateTask(SaveState state) {
            this.state = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the panel's progress indicator until onPostExecute.
            onProgressStart();
        }

        /**
         * The list is run first on the source bitmap, then the pending group is wrapped as its own
         * list and run on that output.
         */
        @Override
        protected Bitmap doInBackground(Void... params) {
            logger.verbose("RestoreInstanceStateTask doInBackground");
            Bitmap bitmap;
            MoaJniIO io;
            // The native IO is built from the source bitmap without its own action list, so only
            // the given strings are run.
            io = new MoaJniIO.Builder(getContext()).withSrc(mBitmap).skipActionlist().build();

            logger.verbose("executing state.stickersActionList");
            logger.verbose("actionlist: %s", state.stickersActionList);
            Moa.executeActionList(io, new String[] { state.stickersActionList.toString() });
            bitmap = io.getOutputBitmap();

            logger.verbose("executing state.stickersActionGroup");
            logger.verbose("group: %s", state.stickersActionGroup);
            // An empty or missing group is skipped and the list's output is returned as is.
            if (state.stickersActionGroup != null && state.stickersActionGroup.size() > 0) {
                MoaActionList group = MoaActionListParser.newActionList(state.stickersActionGroup);
                io = new MoaJniIO.Builder(getContext()).withSrc(bitmap).skipActionlist().build();
                Moa.executeActionList(io, new String[] { group.toString() });
                bitmap = io.getOutputBitmap();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);
            onProgressEnd();
            logger.verbose("RestoreInstanceStateTask onPostExecute");

            // Nothing is applied if the panel is no longer active.
            if (isActive()) {
                if (result != null) {
                    // The old preview is recycled unless it is the same bitmap as the result.
                    if (mPreview != null && !mPreview.equals(result)) {
                        if (!mPreview.isRecycled()) {
                            mPreview.recycle();
                        }
                    }
                    // The saved list and group are adopted so further stickers extend them.
                    if (state.stickersActionList != null) {
                        moaActionList = state.stickersActionList;
                    }
                    if (state.stickersActionGroup != null) {
                        moaActionGroup = state.stickersActionGroup;
                    }

                    mStickersOnScreen = state.stickersOnScreen;
                    mPreview = result;
                    mCanvas = new Canvas(mPreview);
                    // The current display matrix and zoom limits are kept so the view does not
                    // jump.
                    mImageView.setImageBitmap(mPreview, mImageView.getDisplayMatrix(), mImageView.getMinScale(), mImageView.getMaxScale());
                }

                logger.verbose("currentSticker: %s", state.currentSticker);

                // The live sticker is rebuilt without animation, from its file path when saved
                // with one or from the retained bitmap otherwise.
                if (state.currentSticker != null) {
                    final StickerSaveState s = state.currentSticker;

                    DrawableHighlightView current = null;
                    ImageViewDrawableOverlay overlay = (ImageViewDrawableOverlay) mImageView;

                    if (!TextUtils.isEmpty(s.file)) {
                        File file = new File(s.file);
                        current = addStickerFromFileInternal(
                            file,
                            s.identifier,
                            s.packIdentifier,
                            s.itemId,
                            null,
                            mImageView.getImageViewMatrix(),
                            false,
                            s.packDisplayName,
                            s.itemDisplayName
                        );
                    }
                    else {
                        Bitmap bitmap = BitmapRetention.safeLoad(s.bitmap);
                        current = addStickerFromBitmapInternal(
                            bitmap,
                            s.identifier,
                            s.packIdentifier,
                            s.itemId,
                            null,
                            mImageView.getImageViewMatrix(),
                            false,
                            s.packDisplayName,
                            s.itemDisplayName
                        );
                    }

                    if (current != null) {
                        if (s.selected) {
                            overlay.setSelectedHighlightView(current);
                        }
                        else {
                            overlay.setSelectedHighlightView(null);
                        }

                        // The placement is then overwritten with the saved matrix, crop rect and
                        // rotation.
                        current.setup(mImageView.getImageViewMatrix(), s.matrixState.matrix, s.cropRect, s.rotation);
                        current.getContent().setHorizontalFlip(s.flip);
                        // Both current and confirmed opacity get the saved value, so a later
                        // cancel returns to it.
                        current.setOpacity(s.alpha);
                        current.setConfirmedOpacity(s.alpha);

                        current.getContent().invalidateSelf();
                    }
                }
            }
            mImageView.invalidate();
        }
    }

    /**
     * Parcelable placement of the live sticker: flip, crop rect, rotation matrix and angle,
     * selection, opacity from 0 to 255, ids and names, and either a file path or a retained bitmap
     * bundle.
     */
    static class StickerSaveState implements Parcelable {

        public static final Creator<StickerSaveState> CREATOR = new Creator<StickerSaveState>()
        {
            @Override
            public StickerSaveState createFromParcel(Parcel in) {
                return new StickerSaveState(in);
            }

            @Override
            public StickerSaveState[] newArray(int size) {
                return new StickerSaveState[size];
            }
        };

        public boolean flip;
        public RectF cropRect;
        public MatrixSaveState matrixState;
        public float rotation;
        public boolean selected;
        public int alpha;
        public String identifier;
        public String packIdentifier;
        public Bundle bitmap;
        public long itemId;
        public String file;
        public String packDisplayName;
        public String itemDisplayName;

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side requires
         * the same change on the other.
         */
        protected StickerSaveState(Parcel in) {
            flip = in.readByte() != 0;
            cropRect = in.readParcelable(RectF.class.getClassLoader());
            matrixState = in.readParcelable(MatrixSaveState.class.getClassLoader());
            rotation = in.readFloat();
            selected = in.readByte() != 0;
            identifier = in.readString();
            packIdentifier = in.readString();
            alpha = in.readInt();
            bitmap = in.readBundle();
            itemId = in.readLong();
            file = in.readString();
            packDisplayName = in.readString();
            itemDisplayName = in.readString();
        }

        public StickerSaveState() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (flip ? 1 : 0));
            dest.writeParcelable(cropRect, flags);
            dest.writeParcelable(matrixState, flags);
            dest.writeFloat(rotation);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(identifier);
            dest.writeString(packIdentifier);
            dest.writeInt(alpha);
            dest.writeBundle(bitmap);
            dest.writeLong(itemId);
            dest.writeString(file);
            dest.writeString(packDisplayName);
            dest.writeString(itemDisplayName);
        }
    }

    /**
     * Parcelable panel state: image view state, live sticker, status and pack, list position,
     * adapter state, action list, pending group and sticker count, written after the base panel
     * state.
     */
    static class SaveState extends AbstractPanel.PanelSaveState implements Parcelable {

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>()
        {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        AbstractPanel.ImageViewSaveState imageViewSaveState;
        public StickerSaveState currentSticker;
        public int status;
        public long packId;
        public int packsPosition;
        public PacksListAdapter.SaveState packsAdapter;
        public MoaActionList stickersActionList;
        public MoaActionGroup stickersActionGroup;
        public int stickersOnScreen;

        public SaveState(PanelSaveState st) {
            super(st);
        }

        public SaveState(Parcel in) {
            super(in);
            imageViewSaveState = in.readParcelable(ImageViewSaveState.class.getClassLoader());
            currentSticker = in.readParcelable(StickerSaveState.class.getClassLoader());
            // Status is stored in one byte, which holds -1 to 3; readByte sign-extends, so -1
            // comes back as -1.
            status = in.readByte();
            packId = in.readLong();
            packsPosition = in.readInt();
            packsAdapter = in.readParcelable(PacksListAdapter.SaveState.class.getClassLoader());
            stickersActionList = in.readParcelable(MoaActionList.class.getClassLoader());
            stickersActionGroup = in.readParcelable(MoaActionGroup.class.getClassLoader());
            stickersOnScreen = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The base state is written first, matching the parcel constructor, which reads super
         * first.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeParcelable(imageViewSaveState, flags);
            dest.writeParcelable(currentSticker, flags);
            dest.writeByte((byte) status);
            dest.writeLong(packId);
            dest.writeInt(packsPosition);
            dest.writeParcelable(packsAdapter, flags);
            dest.writeParcelable(stickersActionList, flags);
            dest.writeParcelable(stickersActionGroup, flags);
            dest.writeInt(stickersOnScreen);
        }
    }
}
