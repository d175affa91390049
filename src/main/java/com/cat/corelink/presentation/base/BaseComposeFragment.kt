/*
 * Base fragment that shows a Compose UI and connects a view model's loading state and events to
 * the host activity and the subclass. onCreateView returns a ComposeView that renders Content().
 * onViewCreated then starts two collectors in the view's lifecycle scope: one shows or hides the
 * activity's progress dialog, and the other passes events to onEvent.
 */
package com.cat.corelink.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cat.corelink.activity.BaseActivity
import common.UiEvent as ViewEvent
import o.StateEventHolder as BaseViewModel

abstract class BaseComposeFragment : Fragment() {

    protected abstract val viewModel: BaseViewModel<*, *>

    /**
     * Handles events emitted by the view model.
     */
    protected abstract fun onEvent(event: ViewEvent)

    @Composable
    protected open fun Content() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it is
            // tied to the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                this@BaseComposeFragment.Content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observe loading state
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection pauses while the view lifecycle is below STARTED and is cancelled when
            // the view is destroyed.
            viewModel.isLoading.collect { isLoading ->
                val activity = requireActivity() as BaseActivity
                if (isLoading) {
                    activity.showProgressDialog()
                } else {
                    activity.hideProgressDialog(null)
                }
            }
        }

        // Observe events
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Events are passed to onEvent one at a time, in the order they are collected.
            viewModel.events.collect { event ->
                onEvent(event)
            }
        }
    }
}
