package magic.launcher;

import java.io.File;

/**
 * This is the filter class used in the file chooser dialog boxes, to show
 * only folders in the file chooser panel.
 */
final class FoldersFilter extends javax.swing.filechooser.FileFilter
{
    private SetupDialog owner;

    /**
     * @param owner The setup dialog that uses this filter; it is not stored.
     */
    FoldersFilter(final SetupDialog owner)
    {
    }
    
    @Override
    public final boolean accept(File file)
    {
        // Accepts only existing directories. Plain files and missing paths return false.
        return file.isDirectory();
    }

    @Override
    public final String getDescription()
    {
        return "Folders";
    }
}
