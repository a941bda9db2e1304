// Library-internal parts of ClickDispatcher.kt, kept out of the build: payment SDK screens (banks, ResultScreen, PaymentScreen, CardScreen, ManualUpdateScreen, panels, list host, and kind 7 = the billing widgets' CommonUtils.setClickAction), DivKit overflow menu, Material date-picker/text-field internals, Yandex ads IntegrationInspectorActivity, the overlay host (kind 15) and media3 player controls.
package app.input

import actions.ActionHandler
import actions.MenuItemAction
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import api.AnimeApi
import cards.CardScreen
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import events.Events
import listing.ListHost
import menus.OverflowMenu
import model.MenuEntry
import overlay.OverlayHost
import overlaycallbacks.OverlayCallback
import overlaymodel.OverlayContent
import panels.PanelController
import panels.PanelState
import welritec.payment.ui.ResultScreen
import payments.PaymentScreen
import playbackbase.BasePlayback
import playbackengine.PlaybackEngine
import playerui.ControlsLayoutManager
import playerui.PlayerControls
import playerui.SettingsViewHolder
import playerui.TrackOptionAdapter
import render.RenderContext
import tracks.TrackParametersBuilder
import updates.ManualUpdateScreen

// Secondary constructor of class ClickDispatcher (always kind 15):
  constructor(host: OverlayHost, callback: OverlayCallback, flags: Int) : this(15, host)


// Branches of `when (kind)` in ClickDispatcher.onClick(view: View), which starts with `val t = target`:
      0 -> Events.emit((t as BanksFragment).viewModel.clickEvents)
      /**
       * Kind 1 moves the selection to the first row after any header before reload() runs. A null
       * listView skips only the selection step, and reload still happens.
       */
      1 -> {
        val controller = (t as ListHost).listController
        controller.listView?.setSelectionAfterHeaderView()
        controller.reload()
      }
      /**
       * Kind 2 only starts the view model's updater and touches nothing else on the screen.
       */
      2 -> (t as ManualUpdateScreen).viewModel.updater.start()
      /**
       * Kind 3 builds a popup anchored to the clicked view. When the target's menuConfig is null,
       * the popup is still shown, with no items.
       */
      3 -> {
        val source = t as AnimeApi
        // popup anchored to the clicked view at its bottom-left corner
        val popupMenu = PopupMenu(view.context, view, Gravity.BOTTOM or Gravity.LEFT)
        val overflowMenu = source.menuConfig as OverflowMenu?
        if (overflowMenu != null) {
          val context = overflowMenu.renderContext as RenderContext
          val renderView = context.renderView
          val menu = popupMenu.menu
          @Suppress("UNCHECKED_CAST")
          for (entry in overflowMenu.entries as List<MenuEntry>) {
            // This is read before add, so index is the new item's position: the first entry gets
            // 0, the second 1, and so on. MenuItemAction receives it together with the entry.
            val index = menu.size()
            val title = entry.title
            val resolver = context.resolver
            // Group, id and order are 0 for every item, so items keep their insertion order. Each
            // title is evaluated against the render context's resolver when the menu is built.
            val item = menu.add(0, 0, 0, title.evaluate(resolver) as CharSequence)
            val handler = overflowMenu.actionHandler as ActionHandler
            item.setOnMenuItemClickListener(MenuItemAction(renderView, entry, resolver, handler, index))
          }
        }
        popupMenu.show()
      }
      4 -> {
        // Kind 4 cancels the status job first, so it is stopped before the navigator leaves the
        // result screen.
        val viewModel = (t as ResultScreen).viewModel
        viewModel.statusJob.cancel(null)
        viewModel.navigator.back()
      }
      5 -> (t as PaymentScreen).viewModel.onActionClick()
      6 -> (t as CardScreen).viewModel.onBackClick()
      /**
       * Kind 7 treats the target itself as the action: a no-argument function is invoked and its
       * result is dropped.
       */
      7 -> (t as Function0<*>).invoke()
      /**
       * In kind 8, N0 is enabled from q0().y() and L0 is toggled. A0 then flips: 1 becomes 0, and
       * any other value becomes 1. u0 and t0 run only after the flip.
       */
      8 -> {
        val picker = t as com.google.android.material.datepicker.t_2
        picker.N0.setEnabled(picker.q0().y())
        picker.L0.toggle()
        picker.A0 = if (picker.A0 == 1) 0 else 1
        picker.u0(picker.L0)
        picker.t0()
      }
      /**
       * Kind 9 does nothing when i is null. Otherwise the text is cleared (a null Editable is
       * skipped) and q() is still called.
       */
      9 -> {
        val delegate = t as com.google.android.material.textfield.c
        val editText = delegate.i
        if (editText != null) {
          val text = editText.text
          text?.clear()
          delegate.q()
        }
      }
      10 -> (t as com.google.android.material.textfield.h_2).u()
      /**
       * Kind 11 switches f between masked and plain. A PasswordTransformationMethod is removed,
       * and anything else, including none, is replaced by the shared password instance. The cursor
       * end is read before the switch and set back after it; -1 (no selection) is not restored.
       */
      11 -> {
        val delegate = t as com.google.android.material.textfield.r_2
        val textView = delegate.f
        if (textView != null) {
          val selectionEnd = textView.selectionEnd
          val current = delegate.f
          if (current != null && current.transformationMethod is PasswordTransformationMethod) {
            delegate.f.transformationMethod = null
          } else {
            delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          if (selectionEnd >= 0) {
            delegate.f.setSelection(selectionEnd)
          }
          delegate.q()
        }
      }
      12 -> IntegrationInspectorActivity.d(t as IntegrationInspectorActivity, view)
      13 -> {
        // Kind 13 writes a copy of the current state with expanded = true; every other field of
        // the state is kept.
        val store = (t as PanelController).store
        store.update((store.current as PanelState).copy(expanded = true))
      }
      15 -> (t as OverlayHost).content as OverlayContent
      16 -> PlayerControls.onFullscreenClick(t as PlayerControls)
      /**
       * Kind 17 acts only when a player is attached and reports command 29. The builder starts
       * from the current parameters, so only the type-1 overrides and that type's enabling change.
       * The new subtext goes into slot 1 of the settings adapter before the window closes.
       */
      17 -> {
        val controls = (t as TrackOptionAdapter).controls
        val player = controls.player
        if (player != null && (player as BasePlayback).supportsCommand(29)) {
          val parameters = (controls.player as PlaybackEngine).trackParameters()
          val engine = controls.player
          val builder = TrackParametersBuilder(parameters)
          // track type 1: audio
          builder.clearOverridesOfType(1)
          builder.enableTrackType(1)
          val updated = builder.build()
          (engine as PlaybackEngine).applyTrackParameters(updated)
          val subtext = controls.resources.getString(2132017307)
          controls.settingsAdapter.subtexts[1] = subtext
          controls.settingsWindow.dismiss()
        }
      }
      18 -> {
        // Kind 18 chooses by adapter position: 0 opens the speed list, 1 opens the audio-track
        // list, and any other position, including -1, only closes the window. settingsButton must
        // be non-null for positions 0 and 1, or !! throws.
        val holder = t as SettingsViewHolder
        val position = holder.bindingAdapterPosition
        val controls = holder.controls
        val settingsButton = controls.settingsButton
        if (position == 0) {
          controls.displaySettingsWindow(controls.playbackSpeedAdapter, settingsButton!!)
        } else if (position == 1) {
          controls.displaySettingsWindow(controls.audioTrackAdapter, settingsButton!!)
        } else {
          controls.settingsWindow.dismiss()
        }
      }
      19 -> {
        // Kind 19 uses the same guard and rebuild as kind 17, but for type 3, and it leaves the
        // adapter's subtexts unchanged.
        val controls = (t as TrackOptionAdapter).controls
        val player = controls.player
        if (player != null && (player as BasePlayback).supportsCommand(29)) {
          val parameters = (controls.player as PlaybackEngine).trackParameters()
          val engine = controls.player
          val builder = TrackParametersBuilder(parameters)
          // track type 3: text; -3 == ~2 keeps only selection flag 2
          builder.clearOverridesOfType(3)
          builder.ignoredTextSelectionFlags = -3
          val updated = builder.build()
          (engine as PlaybackEngine).applyTrackParameters(updated)
          controls.settingsWindow.dismiss()
        }
      }
      20 -> {
        val manager = t as ControlsLayoutManager
        // Hide callbacks are reset on every click. After that, only the two listed view ids start
        // the show or hide animator; any other id does nothing more.
        manager.resetHideCallbacks()
        if (view.id == 2131362336) {
          manager.overflowShowAnimator.start()
        } else if (view.id == 2131362335) {
          manager.overflowHideAnimator.start()
        }
      }
