/*
 * Binds the main screen layout to typed fields. These cover the navigation widgets, toolbar
 * buttons, fragment container, footer, map holder and a nested binding for an included menu.
 * inflate creates the view tree and hands it to bind. bind resolves every required child in a
 * fixed order, stops at the first one that is absent, and throws with that id. The root
 * ConstraintLayout is also exposed as mainContainer, so two fields point to one object. The
 * included menu is bound with EmptyFrameBinding.bind partway through the chain, so its own checks
 * run between the help button and settings button lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;
import app.navigation3.R;
import ru.brivarix.safety.family.main.ui.AppUsageRequestView;
import ru.brivarix.safety.family.main.ui.InAppUpdateView;

public final class MainScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. mainContainer refers to this same
     * instance.
     */
    private final ConstraintLayout rootView;

    public final AppUsageRequestView appUsageRequest;

    public final BottomNavigationView bottomNavigation;

    /**
     * Kept as a plain View; bind does not cast it, so any view type carrying that id is accepted.
     */
    public final View bottomNavigationDivider;

    public final FrameLayout footerContainer;

    public final FragmentContainerView fragmentContainerView;

    /** The in-app notification banner, animated by its MotionLayout transition. */
    public final MotionLayout fragmentDivider;

    public final InAppUpdateView inAppUpdate;

    public final EmptyFrameBinding includeMenuBottom;

    /**
     * Not looked up by id. bind passes the root here, so mainContainer == getRoot().
     */
    public final ConstraintLayout mainContainer;

    public final Guideline mainGuideline;

    public final RecyclerView navItems;

    public final Button staticFooterButton;

    public final ImageButton tvButtonBack;

    public final ImageButton tvButtonClose;

    public final ImageButton tvHelpButton;

    public final TextView tvMainFixedTitle;

    public final ImageButton tvSettingsButton;

    /** Holder the map view is put into. */
    public final FrameLayout mapHolder;

    /**
     * Takes 19 arguments in an order unlike the field declarations. Several share a type (four
     * ImageButtons, two FrameLayouts, two ConstraintLayouts), so a reordered call still compiles
     * but misassigns fields. Check the single call in bind when editing.
     */
    private MainScreenBinding(ConstraintLayout constraintLayout, AppUsageRequestView appUsageRequestView, BottomNavigationView bottomNavigationView, View view, FragmentContainerView fragmentContainerView, MotionLayout view2, Guideline guideline, InAppUpdateView inAppUpdateView, TextView textView, ConstraintLayout constraintLayout2, ImageButton imageButton, FrameLayout frameLayout, ImageButton imageButton2, ImageButton imageButton3, EmptyFrameBinding menuBottomBinding, ImageButton imageButton4, Button button, RecyclerView recyclerView, FrameLayout mapHolder) {
        this.rootView = constraintLayout;
        this.appUsageRequest = appUsageRequestView;
        this.bottomNavigation = bottomNavigationView;
        this.bottomNavigationDivider = view;
        this.fragmentContainerView = fragmentContainerView;
        this.fragmentDivider = view2;
        this.mainGuideline = guideline;
        this.inAppUpdate = inAppUpdateView;
        this.tvMainFixedTitle = textView;
        this.mainContainer = constraintLayout2;
        this.tvButtonBack = imageButton;
        this.footerContainer = frameLayout;
        this.tvButtonClose = imageButton2;
        this.tvHelpButton = imageButton3;
        this.includeMenuBottom = menuBottomBinding;
        this.tvSettingsButton = imageButton4;
        this.staticFooterButton = button;
        this.navItems = recyclerView;
        this.mapHolder = mapHolder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MainScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, then calls addView only when z is true. This way bind
        // receives the new root rather than the parent. With z true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(ResourceIdsGroupR.mainScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MainScreenBinding bind(View view) {
        // i is overwritten before each lookup. After any null result it still names that view, and
        // the final throw uses it.
        int i = ResourceIds.appUsageRequest;
        AppUsageRequestView appUsageRequestView = (AppUsageRequestView) ViewBindings.findChildViewById(view, i);
        if (appUsageRequestView != null) {
            i = ResourceIds.bottomNavigation;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
            if (bottomNavigationView != null) {
                i = ResourceIds.bottomNavigationDivider;
                View bottomDividerView = ViewBindings.findChildViewById(view, i);
                if (bottomDividerView != null) {
                    i = ResourceIds.fragmentContainerView;
                    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                    if (fragmentContainerView != null) {
                        i = ResourceIds.fragmentDivider;
                        MotionLayout fragmentDividerView = (MotionLayout) ViewBindings.findChildViewById(view, i);
                        if (fragmentDividerView != null) {
                            // The id used is ResourceIds.guideline, and the result is stored in
                            // mainGuideline.
                            i = ResourceIds.guideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                            if (guideline != null) {
                                i = ResourceIds.inAppUpdate;
                                InAppUpdateView inAppUpdateView = (InAppUpdateView) ViewBindings.findChildViewById(view, i);
                                if (inAppUpdateView != null) {
                                    // The title comes from ResourceIds.mainFixedTitle and is
                                    // stored in tvMainFixedTitle. The back, close, help and
                                    // settings buttons below likewise use ids whose names differ
                                    // from their fields.
                                    i = ResourceIds.mainFixedTitle;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        // Cast only after the first eight children are found. A
                                        // missing child is therefore reported as a
                                        // NullPointerException before a wrong root type could
                                        // surface as ClassCastException.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                        i = ResourceIds.backButton;
                                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                                        if (imageButton != null) {
                                            i = ResourceIds.footerContainer;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                            if (frameLayout != null) {
                                                i = ResourceIds.toolbarCloseButton;
                                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
                                                if (imageButton2 != null) {
                                                    i = ResourceIds.helpButton;
                                                    ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, i);
                                                    if (imageButton3 != null) {
                                                        // This step only checks that the include's root is
                                                        // present. Whatever EmptyFrameBinding.bind needs
                                                        // from that view's children is checked inside that
                                                        // call, not by the throw below.
                                                        i = ResourceIds.includeMenuBottom;
                                                        View menuBottomView = ViewBindings.findChildViewById(view, i);
                                                        if (menuBottomView != null) {
                                                            // Runs before the settings, footer button, nav list
                                                            // and map holder lookups. If it throws, that
                                                            // exception escapes even when later views are also
                                                            // absent.
                                                            EmptyFrameBinding menuBottomBinding = EmptyFrameBinding.bind(menuBottomView);
                                                            i = ResourceIds.settingsButton;
                                                            ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, i);
                                                            if (imageButton4 != null) {
                                                                i = ResourceIds.staticFooterButton;
                                                                Button button = (Button) ViewBindings.findChildViewById(view, i);
                                                                if (button != null) {
                                                                    i = ResourceIds.navItems;
                                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                    if (recyclerView != null) {
                                                                        // This id comes from R.id rather than ResourceIds,
                                                                        // unlike every other lookup in this method.
                                                                        i = R.id.mapHolder;
                                                                        FrameLayout mapHolder = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (mapHolder != null) {
                                                                            // constraintLayout is passed twice, as rootView and
                                                                            // as mainContainer.
                                                                            return new MainScreenBinding(constraintLayout, appUsageRequestView, bottomNavigationView, bottomDividerView, fragmentContainerView, fragmentDividerView, guideline, inAppUpdateView, textView, constraintLayout, imageButton, frameLayout, imageButton2, imageButton3, menuBottomBinding, imageButton4, button, recyclerView, mapHolder);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup. For example, an absent navItems leaves i at
        // ResourceIds.navItems, and its resource name completes the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
