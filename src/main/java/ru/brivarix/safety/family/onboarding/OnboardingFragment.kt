/*
 * Runs the onboarding stories screen: a StoriesProgressView steps through the items of
 * OnboardingViewModel, and each step animates the caption, header and image out and the chosen
 * story's texts back in. Taps, swipes and press-and-hold on the root become reverse, pause and
 * resume calls on the progress view, whose listener then drives animateStory. Playback waits until
 * the splash controller reports it has finished, and completing the last story navigates on by
 * actionNext. System back and the on-screen back button both go through closeStories, and the
 * system callback is enabled only between onAttach and onDetach.
 */
package ru.brivarix.safety.family.onboarding

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import animation.addOnEndListener
import animation.buildAnimatorSet
import animation.fadeIn
import animation.fadeOut
import animation.playTogether
import animation.translateX
import app.ui.binding.StoriesHeaderBinding
import app.mapui.GestureCallbacks
import gestures.setSwipeTouchListener
import app.onboarding.OnboardingViewModel
import app.onboarding.StoryItem
import extensions.navigateSafely
import navigation.StoriesOnboardingDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.splash.SplashFragment
import view.applyInsetsListener
import view.setPaddingBottom

internal class OnboardingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; animateStory and getSlideDistance read it, so none of them may run
     * before the view is created.
     */
    private lateinit var binding: StoriesHeaderBinding

    /**
     * Resolved through Koin for this fragment; it supplies the story count, the first item and the
     * item for each position the progress view reports.
     */
    private val viewModel: OnboardingViewModel by viewModel()

    override val screenName: String = "on_boarding_screen"

    /** Back leaves the stories the same way the back button does, while enabled. */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeStories()
        }
    }

    /**
     * Closes the stories by the graph's closeStories, which goes on to the permission list: the
     * stories are the first screen a new user sees, so there is nothing under them to pop back to.
     */
    private fun closeStories() {
        findNavController().navigateSafely(StoriesOnboardingDirections.closeStories())
    }

    /** Turns the back handling on (registering it once) or off. */
    private fun onBackPressedCallback(enabled: Boolean) {
        // The isEnabled check keeps the callback from being added a second time while it is
        // already active. Registering it with this fragment as lifecycle owner ties it to the
        // fragment's lifecycle.
        if (enabled && !backCallback.isEnabled) {
            requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        }
        backCallback.isEnabled = enabled
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoriesHeaderBinding.inflate(inflater, container, false)
        // Gestures only steer the progress view; the story content changes later, when its
        // listener calls onNext or onPrevious.
        binding.root.setSwipeTouchListener {
            onTapLeft { binding.storiesProgress.reverseCurrent() }
            onTapRight { binding.storiesProgress.pauseCurrent() }
            onSwipeLeft { binding.storiesProgress.pauseCurrent() }
            onSwipeRight { binding.storiesProgress.reverseCurrent() }
            // Holding a finger down freezes the current story and lifting it resumes playback; any
            // other press direction is ignored.
            onPressChanged { pressDirection ->
                when (pressDirection) {
                    GestureCallbacks.PressDirection.UP -> binding.storiesProgress.resumeCurrent()
                    GestureCallbacks.PressDirection.DOWN -> binding.storiesProgress.pauseCurrent()
                    else -> Unit
                }
            }
        }
        binding.storiesProgress.apply {
            // storyDuration is the same for every story. onComplete fires after the last one and
            // goes on to the feature stories (the graph's actionNext).
            setStories(count = viewModel.getCount(), duration = 4000)
            setStoriesListener(object : StoriesProgressView.StoriesListener {
                // Moving on uses forward = false, so the old content slides left and the new
                // content enters from the right; onPrevious does the reverse.
                override fun onNext(position: Int) {
                    animateStory(viewModel.getItem(position), forward = false)
                }

                override fun onPrevious(position: Int) {
                    animateStory(viewModel.getItem(position), forward = true)
                }

                override fun onComplete() {
                    findNavController().navigateSafely(R.id.actionNext)
                }
            })
            // The stories run once the splash over them is gone.
            SplashFragment.controller.doOnFinish(::startFirst)
        }
        // The root has not been measured yet at this point, so measuredWidth is 0 and the slide
        // distance is 0. The first story therefore only fades instead of sliding.
        val firstItem = viewModel.getFirstItem()
        animateStory(firstItem)
        binding.backButton.setOnClickListener {
            closeStories()
        }
        // Pads the bottom by the system bar inset so the content stays above the navigation bar.
        // The same insets object is returned rather than consumed.
        binding.root.applyInsetsListener { view, windowInsetsCompat, _ ->
            val systemBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPaddingBottom(bottom = systemBarInsets.bottom)
            windowInsetsCompat
        }
        return binding.root
    }

    // Slides the current story out, then swaps in the new texts and image and slides them back in.
    private fun animateStory(story: StoryItem, forward: Boolean = false) {
        // Caption, header and image animate out together as one set.
        val firstXOutSetAnimator = buildAnimatorSet {
            playTogether {
                add {
                    createFadeSlideAnimator(view = binding.captionText, forward = forward)
                }
                add {
                    createFadeSlideAnimator(view = binding.headerText, forward = forward)
                }
                add {
                    createFadeSlideAnimator(view = binding.avatarImage, forward = forward)
                }
            }
        }
        // The in-animation is built and started only after the out-animation ends, so the texts
        // change while the views are faded out.
        firstXOutSetAnimator.addOnEndListener {
            val secondXInSetAnimator = buildAnimatorSet {
                playTogether {
                    add {
                        setTextAndSlide(
                            view = binding.captionText,
                            text = story.title,
                            forward = forward
                        )
                    }
                    add {
                        setTextAndSlide(
                            view = binding.headerText,
                            text = story.description,
                            forward = forward
                        )
                    }
                    add {
                        // Every story shows this same drawable; only the two texts come from the
                        // StoryItem.
                        binding.avatarImage.setImageResource(R.drawable.onboarding_image)
                        createSlideAnimator(view = binding.avatarImage, forward = forward)
                    }
                }
            }
            secondXInSetAnimator.start()
        }
        firstXOutSetAnimator.start()
    }

    private fun createFadeSlideAnimator(
        view: View,
        forward: Boolean
    ): Animator {
        return buildAnimatorSet {
            playTogether {
                add {
                    view.fadeOut()
                }
                add {
                    // copySign gives the distance the sign of the direction. For example, with a
                    // width of 1080 and forward = false, the view moves to x = -360.
                    view.translateX(
                        x = Math.copySign(
                            getSlideDistance(),
                            getSlideDirection(forward).toFloat(),
                        )
                    )
                }
            }
        }
    }

    private fun setTextAndSlide(view: TextView, text: String, forward: Boolean): Animator {
        view.text = text
        return createSlideAnimator(view, forward)
    }

    // Moves the view to the opposite side first, then fades it in while sliding it back to its place.
    private fun createSlideAnimator(view: View, forward: Boolean): Animator {
        // Places the view on the side opposite to where the old content left. With width 1080 and
        // forward = false, the direction is -1, it is negated to +1, so x becomes 360 before the
        // view slides back to 0.
        view.x = Math.copySign(getSlideDistance(), -getSlideDirection(forward).toFloat())
        return buildAnimatorSet {
            playTogether {
                add {
                    view.fadeIn()
                }
                add {
                    view.translateX(x = 0f)
                }
            }
        }
    }

    private fun getSlideDirection(forward: Boolean) = if (forward) {
        1
    } else {
        -1
    }

    /**
     * A third of the root width, e.g. 1080 px gives a distance of 360.
     */
    private fun getSlideDistance() =
        binding.root.measuredWidth / 3f

    override fun onDetach() {
        super.onDetach()
        // Disables back handling once the fragment leaves its activity, so back no longer calls
        // closeStories.
        onBackPressedCallback(false)
    }

    companion object
}
