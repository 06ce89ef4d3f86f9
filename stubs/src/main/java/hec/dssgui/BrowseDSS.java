// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.dssgui;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * A plain record chooser window: the catalog as a list, a time window ("yyyy-MM-dd HH:mm", UTC)
 * and a button that reads the selected records and lists what came back.
 */
public class BrowseDSS extends JFrame {
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    protected JMenu fileMenu = new JMenu("File");
    protected JTextField fileName = new JTextField(30);
    protected CombinedDataManager _dataManager = new CombinedDataManager();
    public final JTextField startTimeField = new JTextField(12);
    public final JTextField endTimeField = new JTextField(12);
    public final JList<CondensedReference> catalogList = new JList<>();
    public final JTextArea dataArea = new JTextArea(12, 50);
    private final JToolBar _toolBar = new JToolBar();
    private Object _parent;

    public BrowseDSS(Object parent, String title, boolean networked) {
        super(title);
        _parent = parent;
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        _toolBar.add(new JButton("Open"));
        JButton readButton = new JButton("Read");
        readButton.addActionListener(e -> showSelectedData());
        JPanel top = new JPanel();
        top.add(fileName);
        top.add(new JLabel("Start"));
        top.add(startTimeField);
        top.add(new JLabel("End"));
        top.add(endTimeField);
        top.add(readButton);
        JPanel north = new JPanel(new BorderLayout());
        north.add(_toolBar, BorderLayout.NORTH);
        north.add(top, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(catalogList), new JScrollPane(dataArea)));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public JToolBar getToolBar() {
        return _toolBar;
    }

    public void setParent(Object parent) {
        _parent = parent;
    }

    public void setPathSelectionMode(int mode) {
        catalogList.setSelectionMode(mode == 0 ? ListSelectionModel.SINGLE_SELECTION
                : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /** Sets the times from the window's fields; a blank field leaves its time undefined. */
    public void getTimeWindow(HecTime startTime, HecTime endTime) {
        setTime(startTimeField.getText(), startTime);
        setTime(endTimeField.getText(), endTime);
    }

    private static void setTime(String text, HecTime time) {
        if (!text.isBlank()) {
            time.setTimeInMillis(LocalDateTime.parse(text.trim(), TIME_FORMAT).toInstant(ZoneOffset.UTC).toEpochMilli());
        }
    }

    public void updateCatalog(boolean forceUpdate) {
        if (fileAccessible()) {
            catalogList.setListData(getCondensedCatalog());
        }
        updateMenuItems(fileAccessible());
    }

    public void updateCatalog() {
        updateCatalog(true);
    }

    public void refreshCatalog() {
        updateCatalog(true);
    }

    /**
     * Always false here, so updateCatalog never fills the list, whereas HEC-DSSVue reports whether
     * a DSS file is open.
     */
    protected boolean fileAccessible() {
        return false;
    }

    protected CondensedReference[] getCondensedCatalog() {
        return new CondensedReference[0];
    }

    public void updateMenuItems(boolean fileOpened) {
    }

    protected void updateFileStats(CombinedDataManager dataManager) {
    }

    /**
     * This returns an empty array, so the Read button lists nothing, whereas HEC-DSSVue reads the
     * selected records from its open file.
     */
    public Vector[] readData(DataReferenceSet selectedPathnames, boolean getRecordInfo) {
        return new Vector[0];
    }

    private void showSelectedData() {
        DataReferenceSet selected = new DataReferenceSet();
        for (CondensedReference reference : catalogList.getSelectedValuesList()) {
            for (String pathname : reference.getPathnameArray()) {
                selected.add(new DataReference(pathname));
            }
        }
        StringBuilder sb = new StringBuilder();
        Vector[] dataSets = readData(selected, false);
        if (dataSets.length > 0 && dataSets[0] != null) {
            for (Object data : dataSets[0]) {
                sb.append(describe(data)).append('\n');
            }
        }
        dataArea.setText(sb.toString());
    }

    private static String describe(Object data) {
        if (!(data instanceof TimeSeriesContainer)) {
            return String.valueOf(data);
        }
        TimeSeriesContainer tsc = (TimeSeriesContainer) data;
        return tsc.fullName + " " + (tsc.version == null ? "" : tsc.version) + " (" + tsc.numberValues + " values, "
                + tsc.units + "): " + Arrays.toString(tsc.values);
    }
}
