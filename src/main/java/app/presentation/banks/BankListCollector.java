/*
 * Receives each value emitted by a flow and updates the owning fragment's screen from it. The
 * progress bar shows while the value is null, the empty text shows only for a non-null empty list,
 * and the value is then handed to the fragment's adapter. Both views are looked up again on every
 * emission, and a view that is not found simply skips its update.
 */
package app.presentation.banks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.resources.Ids;

import sbp.payments.sdk.presentation.BankListFragment;

public final class BankListCollector implements FlowCollector {
   public final BankListFragment fragment;

   public BankListCollector(BankListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object emit(final Object value, Continuation continuation) {
      // The cast lets null through; a value that is not a List throws ClassCastException.
      List items = (List) value;
      View root = this.fragment.getView();
      TextView emptyText = null;
      ProgressBar progressBar;
      if (root != null) {
         progressBar = (ProgressBar) root.findViewById(Ids.progressBar);
      } else {
         progressBar = null;
      }

      // the progress bar is shown while no list has arrived yet
      if (progressBar != null) {
         // 0 and 8 are View.VISIBLE and View.GONE; null gives 0 and any list gives 8.
         progressBar.setVisibility(items == null ? 0 : 8);
      }

      View emptyRoot = this.fragment.getView();
      if (emptyRoot != null) {
         emptyText = (TextView) emptyRoot.findViewById(Ids.emptyText);
      }

      // the empty text is shown only for a loaded, empty list
      if (emptyText != null) {
         // An empty list gives 0; null or a list with one bank gives 8.
         emptyText.setVisibility(items == null || !items.isEmpty() ? 8 : 0);
      }

      // Submitted on every emission, including null.
      this.fragment.adapter.submitList(items);
      return Unit.INSTANCE;
   }
}
