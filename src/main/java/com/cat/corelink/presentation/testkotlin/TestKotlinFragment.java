/*
 * A Compose-based fragment that gives its base class an activity-scoped view model and receives UI
 * events, treating each one as the test event type.
 */
package com.cat.corelink.presentation.testkotlin;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.presentation.base.BaseComposeFragment;

import kotlin.jvm.internal.Intrinsics;
import common.TestKotlinEvent;
import common.TestKotlinViewModel;
import common.UiEvent;

public final class TestKotlinFragment extends BaseComposeFragment {
   private TestKotlinViewModel viewModel;

   public TestKotlinFragment() {
   }

   @Override
   protected final TestKotlinViewModel getViewModel() {
      // The view model is created on the first call and then cached. Because it is scoped to the
      // host activity, every fragment of that activity gets the same instance.
      if (this.viewModel == null) {
         FragmentActivity activity = requireActivity();
         viewModel = new ViewModelProvider(activity).get(TestKotlinViewModel.class);
      }
      return this.viewModel;
   }

   @Override
   public final void onEvent(UiEvent event) {
      // The cast throws ClassCastException if any other UiEvent subtype is delivered here.
      TestKotlinEvent testEvent = (TestKotlinEvent) event;
      // events are matched but not handled yet
      if (!(testEvent instanceof TestKotlinEvent.Dismiss) && !Intrinsics.areEqual(testEvent, TestKotlinEvent.Confirm.INSTANCE)) {
         Intrinsics.areEqual(testEvent, TestKotlinEvent.Close.INSTANCE);
      }
   }
}
