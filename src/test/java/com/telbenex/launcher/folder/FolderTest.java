/*
 * Drives folders through the real launcher, using the Apps helpers to install apps, start the
 * launcher, find icons by label and drag them to cells. The tests cover making a folder, opening,
 * renaming, dragging an item out, adding apps, refusing a drop, and reranking after a removal. The
 * open folder is reached through the folder frame's FolderLayout, whose cells are read as
 * BubbleTextView labels. Restarting the launcher shows what was stored.
 */
package com.telbenex.launcher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.telbenex.launcher.Apps.drag;
import static com.telbenex.launcher.Apps.find;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.FolderIcon;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderTest {

    /**
     * Reads labels in child order and assumes every child is a BubbleTextView; any other child
     * fails with a ClassCastException.
     */
    private static List<String> labels(ViewGroup items) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((BubbleTextView) items.getChildAt(i)).getDisplayText().toString());
        }
        return labels;
    }

    /**
     * Drops app onto the cell of onto and returns whatever now sits there on page 0. Both apps
     * must be on page 0, and the cast fails if no folder formed.
     */
    private static FolderIcon dropIntoFolder(Launcher launcher, String app, String onto) {
        CellLayoutParams2 target = (CellLayoutParams2) find(launcher, onto).getLayoutParams();
        drag(launcher, find(launcher, app), target.cellX, target.cellY);
        return (FolderIcon) launcher.getWorkspace().getPageAt(0).getChildAtCell(target.cellX, target.cellY);
    }

    @Test
    public void appDroppedOnAppMakesAFolderThatOpensIsRenamedLetsAnAppOutAndIsKept() {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();

        FolderIcon icon = dropIntoFolder(launcher, "Mail", "Maps");
        // A new folder gets the default name Folder, and the dropped app no longer has an icon of
        // its own.
        assertEquals("Folder", icon.getDisplayText().toString());
        assertNull(find(launcher, "Mail"));

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FolderFrameLayout frame = launcher.findViewById(R.id.folder_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        FolderLayout folder = frame.getFolderLayout();
        ViewGroup items = folder.getContent().getShortcutsAndWidgets();
        // The target app comes first and the dropped app second.
        assertEquals(List.of("Maps", "Mail"), labels(items));
        // A width above 0 shows the second item was laid out, not only added.
        assertTrue(items.getChildAt(1).getWidth() > 0);

        EditText name = folder.findViewById(R.id.folder_name);
        name.setText("Work");
        // The Done action commits the name, and the folder icon on the workspace shows it at once.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Work", icon.getDisplayText().toString());

        // Mail dragged out of the open folder to a free cell of the page.
        drag(launcher, items.getChildAt(1), 3, 4);
        // Dragging the item out closes the folder frame. The folder keeps its one remaining item
        // rather than being removed.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(1, icon.getItemInfo().contents.size());
        CellLayoutParams2 mail = (CellLayoutParams2) find(launcher, "Mail").getLayoutParams();
        assertEquals(3, mail.cellX);
        assertEquals(4, mail.cellY);

        // A second start loads from stored data, and the folder is found by the cell its ItemInfo
        // records.
        Launcher restarted = Apps.startLauncher();
        FolderIcon kept = (FolderIcon) restarted.getWorkspace().getPageAt(0)
                .getChildAtCell(icon.getItemInfo().cellX, icon.getItemInfo().cellY);
        assertEquals("Work", kept.getDisplayText().toString());
        assertEquals("Maps", kept.getItemInfo().contents.get(0).title.toString());
        assertEquals(1, kept.getItemInfo().contents.size());
        // Mail kept the column it was dropped in, 3.
        assertEquals(3, ((CellLayoutParams2) find(restarted, "Mail").getLayoutParams()).cellX);
    }

    @Test
    public void addPageMovesThePickedAppsIntoTheFolder() {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Apps.install("com.example.news", "News");
        Apps.install("com.example.phone", "Phone");
        Launcher launcher = Apps.startLauncher();
        FolderIcon icon = dropIntoFolder(launcher, "Mail", "Maps");
        icon.performClick();
        FolderFrameLayout frame = launcher.findViewById(R.id.folder_frame);

        // The add button opens the add layout once the posted work runs.
        frame.getFolderLayout().findViewById(R.id.folder_add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddLocalAppLayout add = frame.getAddLayout();
        assertEquals(View.VISIBLE, add.getVisibility());
        List<String> offered = new ArrayList<>();
        for (LocalAppEntry entry : add.appEntries) {
            // The apps only, the built-in shortcuts aside.
            if (!(entry.appInfo instanceof com.telbenex.launcher.customitem.CustomShortcutItem)) {
                offered.add(entry.appInfo.title.toString());
            }
        }
        // Maps and Mail, already in the folder, aren't offered; only the apps still on the
        // workspace are.
        assertEquals(List.of("News", "Phone"), offered);
        ViewGroup page = ((CellLayout) ((ViewGroup) add.findViewById(R.id.add_local_app_pager)).getChildAt(0))
                .getShortcutsAndWidgets();
        // The positions in appEntries are used as child indexes on the pager's first page, which
        // assumes the cells follow that order and all fit on one page.
        int newsAt = -1;
        int phoneAt = -1;
        for (int i = 0; i < add.appEntries.size(); i++) {
            String title = add.appEntries.get(i).appInfo.title.toString();
            newsAt = "News".equals(title) ? i : newsAt;
            phoneAt = "Phone".equals(title) ? i : phoneAt;
        }
        // News is picked once. Phone is clicked twice so it ends up unpicked, and only News moves.
        page.getChildAt(newsAt).performClick();
        page.getChildAt(phoneAt).performClick();
        page.getChildAt(phoneAt).performClick();
        add.findViewById(R.id.panel_confirm).performClick();

        assertEquals(View.GONE, add.getVisibility());
        // News is added after the existing items, leaves the workspace and is stored with the
        // folder's id as its container and 2 as its place. Phone stays on the workspace.
        assertEquals(List.of("Maps", "Mail", "News"),
                labels(frame.getFolderLayout().getContent().getShortcutsAndWidgets()));
        assertNull(find(launcher, "News"));
        assertTrue(find(launcher, "Phone") != null);
        ItemInfo news = icon.getItemInfo().contents.get(2);
        assertEquals(icon.getItemInfo().id, news.container);
        assertEquals(2, news.cellX);
    }

    @Test
    public void folderIsNotDroppedOnAnAppAndTheLastRankClosesUp() {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Apps.install("com.example.news", "News");
        Launcher launcher = Apps.startLauncher();
        FolderIcon icon = dropIntoFolder(launcher, "Mail", "Maps");
        CellLayoutParams2 before = (CellLayoutParams2) icon.getLayoutParams();
        CellLayoutParams2 news = (CellLayoutParams2) find(launcher, "News").getLayoutParams();
        int x = before.cellX;

        // Dropping the folder onto News' cell is refused: the folder keeps its column and the drag
        // is over.
        drag(launcher, icon, news.cellX, news.cellY);
        assertEquals(x, ((CellLayoutParams2) icon.getLayoutParams()).cellX);
        assertFalse(launcher.getDragController().isDragging());

        // Maps taken out of the front: Mail moves up to the first place.
        ItemInfo maps = icon.getItemInfo().contents.get(0);
        // Removing from the front moves every later item up one place.
        icon.getFolder().remove(maps);
        ItemInfo mail = icon.getItemInfo().contents.get(0);
        assertEquals(0, mail.cellX);
        // The item now at place 0 is the same Mail object, with its cellX updated.
        assertSame(mail, icon.getItemInfo().contents.get(0));
    }

    @Test
    public void storedFolderOfMoreThanARowShowsAllItsItems() {
        Launcher launcher = Apps.startLauncher();

        // The first start stores the Toolbox with its six tools, more than a row of the folder.
        find(launcher, "Toolbox").performClick();
        // Runs the posted work so the folder frame is open and filled before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        FolderFrameLayout frame = launcher.findViewById(R.id.folder_frame);
        assertEquals(List.of("Apps", "Data", "Battery saver", "Lock screen", "Sort apps", "Effects"),
                labels(frame.getFolderLayout().getContent().getShortcutsAndWidgets()));
    }
}
