/*
 * A Swing panel that edits the entity-bean settings of one Entity20Table: the bean name, the
 * primary key class, the local and remote view flags, the table it extends, the integrity column,
 * the sequence flag and the abstract flag. setTable must run before any edit, because every
 * listener writes to the shared _currentTable. setTable fills each control from that table, and
 * each change is then written back at once. The name field uses a document listener, the key combo
 * uses _pkListener, and the extends and integrity combos go through adapter classes to
 * extentTable_actionPerformed and integTable_actionPerformed. extentTable offers as parents the
 * tables reached by one-to-one links that can only be navigated from this table, and isExtendable
 * warns when the abstract box is ticked but no such link exists.
 */
package solnorex.plugins.entitybean.swing;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import solnorex.RelationshipRole;
import solnorex.Table;
import solnorex.plugins.entitybean.Entity20Column;
import solnorex.plugins.entitybean.Entity20Table;
import solnorex.swing.BooleanNodeCheckBox;
import solnorex.swing.JSolnorexFrame;
import solnorex.swing.JTableSettingsPanel;

import org.apache.log4j.Category;

public class JEntityTableSettingsPanel extends JTableSettingsPanel
{
    //~ Static variables/initializers ------------------------------------------
    static Category _log = Category.getInstance(JEntityTableSettingsPanel.class.getName ());
    //~ Instance variables -----------------------------------------------------
    ActionListener      _pkListener       = new ActionListener()
    {
        // Index 0 is always the generated key class name, which setTable adds first, so choosing
        // it turns generation on. Index 1, the simple key class, is present only for some tables
        // and turns generation off.
        public void actionPerformed(ActionEvent e)
        {
            _currentTable.setGeneratePkClass(_primaryKeyTypeComboBox.getSelectedIndex() == 0);
        }
    };
    /**
     * Stays null until extentTable first runs. The reference is kept so that the next setTable can
     * detach the old adapter before the model is cleared and refilled; otherwise the selection
     * changes made while rebuilding would be written into the table.
     */
    ActionListener      _extListener      = null;
    /**
     * Plays the same role for the integrity combo: it is detached before each rebuild and replaced
     * afterwards.
     */
    ActionListener      _integListener    = null;
    private final JLabel _ejbNameLabel    = new JLabel("Logical EJB name");
    private final JTextField _ejbNameField    = new JTextField();
    private final JLabel _viewTypeLabel   = new JLabel("View type");
    private final BooleanNodeCheckBox _localCheckBox   = new BooleanNodeCheckBox("Local", null);
    private final BooleanNodeCheckBox _remoteCheckBox  = new BooleanNodeCheckBox("Remote", null);
    private final JLabel _primaryKeyTypeLabel =
                                                new JLabel("Primary key class");
    private final JLabel _extendsTableLabel = new JLabel("Extends");
    /**
     * Refilled by extentTable with an empty entry followed by the names of the tables that can
     * extend this one.
     */
    private final DefaultComboBoxModel _extendsTableComboModel =
                                                   new DefaultComboBoxModel();    //initialisée dans setTable (solnoRex)
    private final JComboBox _extendsTableComboBox = new JComboBox(_extendsTableComboModel);
    private final JLabel _integriteTableLabel = new JLabel("Intégrité");
    /**
     * Refilled in setTable with an empty entry followed by the variable names of the table's
     * mandatory basic columns.
     */
    private final DefaultComboBoxModel _integriteTableComboModel =
                                                  new DefaultComboBoxModel();    //initialisée dans setTable (solnoRex)
    private final JComboBox _integriteTableComboBox = new JComboBox(_integriteTableComboModel);
    /**
     * Holds the generated key class name and, when the table has one, the simple key class name.
     * Entry order matters to _pkListener.
     */
    private final DefaultComboBoxModel _primaryKeyComboModel =
                                               new DefaultComboBoxModel();    //initialisé dans setTable (selection 0 ou 1)
    private final JComboBox _primaryKeyTypeComboBox = new JComboBox(_primaryKeyComboModel);
    private final JLabel _sequenceLabel = new JLabel("Utilisation Sequence (Pk)");
    private final BooleanNodeCheckBox _sequenceCheckBox = new BooleanNodeCheckBox("", null);    //booléen initialisé dans setTable
    private final JLabel _abstractLabel = new JLabel("Classe abstraite (Value-object)");
    final BooleanNodeCheckBox _abstractCheckBox = new BooleanNodeCheckBox("", null);    //booléen initialisé dans setTable
    // Listener
    private final DocumentListener _documentListener = new DocumentListener()
    {
        public void changedUpdate(DocumentEvent e)
        {
            update();
        }

        public void insertUpdate(DocumentEvent e)
        {
            update();
        }

        public void removeUpdate(DocumentEvent e)
        {
            update();
        }

        // Every insert, removal or attribute change sends the whole field text, so the bean name
        // always matches what the field shows.
        private void update()
        {
            updateTable(_ejbNameField.getText());
        }
    };
    /**
     * Null until setTable runs. It is shared by every listener and handler in this panel.
     */
    Entity20Table       _currentTable;

    //~ Constructors -----------------------------------------------------------
    public JEntityTableSettingsPanel()
    {
        super();
        // Zero rows with two columns lets the grid grow as needed, so each label and control added
        // in turn fill one row. The order of the add calls below sets the order of the rows.
        setLayout(new GridLayout(0, 2, 4, 8));

        // Logical name.
        add(_ejbNameLabel);
        add(_ejbNameField);

        // Primary key type.
        add(_primaryKeyTypeLabel);
        add(_primaryKeyTypeComboBox);
        
        // View type.
        add(_viewTypeLabel);

        // The two check boxes share one inner panel so that they fill a single grid cell next to
        // their label.
        JPanel viewTypePanel = new JPanel();
        viewTypePanel.add(_localCheckBox);
        viewTypePanel.add(_remoteCheckBox);
        add(viewTypePanel);
        
        // extend table name .
        add(_extendsTableLabel);
        add(_extendsTableComboBox);
        
        // integrity table name .
        add(_integriteTableLabel);
        add(_integriteTableComboBox);
        
        // Utilisation sequence (PK).
        add(_sequenceLabel);
        add(_sequenceCheckBox);
        
        // Classe abstraite
        add(_abstractLabel);
        add(_abstractCheckBox);
        // Only warns: when the box ends up ticked and isExtendable finds no one-to-one link that
        // allows extension, an error dialog appears, but the box stays ticked.
        _abstractCheckBox.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt) {
                _log.debug("_abstractCheckBox has been clicked ! "+_abstractCheckBox.isSelected());
                if(!_abstractCheckBox.isSelected()) return;
                if(isExtendable()) return;
                JOptionPane.showMessageDialog(null,
                        "Attention, apparemment la classe "+_currentTable.getName()+" est déclarée abstraite alors qu'elle ne peut être étendue par aucune autre classe !",
                        "Erreur classe abstraite",
                        JOptionPane.ERROR_MESSAGE);
            }
        });        // Listeners
        // Attached once for the panel's whole life. setText in setTable therefore also fires it
        // and writes the name into the newly set table.
        _ejbNameField.getDocument().addDocumentListener(_documentListener);
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Loads the settings of the given {@link solnorex.Table} into the panel.
     *
     * @param table table to display
     */
    public void setTable(Table table)
    {
        _log.debug("parent de JEntityTableSettingsPanel : "+getParent().getClass());
        
        _log.debug("entrée danns setTable de JEntityTableSettingsPanel ...");
            // Throws ClassCastException for any Table that is not an Entity20Table. The table is
            // assigned before the controls are filled because setText fires the document listener,
            // which writes to _currentTable.
            _currentTable = (Entity20Table) table;

            _ejbNameField.setText(_currentTable.getBeanName());
            _remoteCheckBox.setBooleanNode(_currentTable.getRemote());
            _localCheckBox.setBooleanNode(_currentTable.getLocal());
            _sequenceCheckBox.setBooleanNode(_currentTable.getSequence());
            _abstractCheckBox.setBooleanNode(_currentTable.getAbstract());

            // PrimaryKey type
            _primaryKeyTypeComboBox.removeActionListener(_pkListener);
            // _pkListener was detached just before this so that clearing and refilling the model
            // does not call setGeneratePkClass with a placeholder selection.
            _primaryKeyComboModel.removeAllElements();
            _primaryKeyComboModel.addElement(_currentTable.getGeneratedPkClassName());

            String simplePkClass = _currentTable.getSimplePkClassName();

            // With no simple key class the combo has a single entry, so generation can only be on.
            if (simplePkClass != null)
                _primaryKeyComboModel.addElement(simplePkClass);

            // The item is matched against the entries by equality. The listener is added again
            // only after this, so restoring the stored choice does not write it back.
            _primaryKeyTypeComboBox.setSelectedItem(_currentTable.getPkClassName());
            _primaryKeyTypeComboBox.addActionListener(_pkListener);

            // Extending table
            extentTable();
            
            // Integrity table
            if (_integListener != null)
                _integriteTableComboBox.removeActionListener(_integListener);
            // The integrity listener was detached above for the same reason as the key combo's
            // listener.
            _integriteTableComboModel.removeAllElements();
            Iterator it = _currentTable.getMandatoryBasicColumns().iterator();

            while (it.hasNext())
            {
                Entity20Column col = (Entity20Column) it.next();
                _log.debug(" colums mandatory : "+col.getClass().getName());
                // The empty entry goes in only before the first column. For example, columns a and
                // b give "", "a", "b", while a table with no mandatory columns leaves the combo
                // empty.
                if(_integriteTableComboModel.getSize() == 0) _integriteTableComboModel.addElement("");
                _integriteTableComboModel.addElement(col.getVariableName());
            }
            // When nothing is stored, the selection stays on the first added entry, the empty one,
            // which DefaultComboBoxModel selects automatically.
            if(_currentTable.getIntegriteTable() != null)
                _integriteTableComboBox.setSelectedItem(_currentTable.getIntegriteTable());
            // A new adapter is created on each call and remembered so that the next setTable can
            // remove it.
            _integListener = new JEntityTableSettingsPanel_integTable_actionAdapter(this);
            _integriteTableComboBox.addActionListener(_integListener);

    }

    /**
     * Reports the minimum size as the preferred size, so containers give the panel the smallest
     * size its grid allows.
     */
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    /**
     * Reached through the extends adapter. Only the "comboBoxChanged" command writes, and choosing
     * the empty entry stores "" as the extended table name.
     */
    void extentTable_actionPerformed(ActionEvent e)
    {
        _log.debug(e.getActionCommand()+" "+_extendsTableComboBox.getSelectedIndex()+" "+_extendsTableComboBox.getSelectedItem());
        if(e.getActionCommand().equalsIgnoreCase("comboBoxChanged"))
        {
            _currentTable.setExtentTableName((String)_extendsTableComboBox.getSelectedItem());
        }

    }

    /**
     * Reached through the integrity adapter. It stores the chosen column variable name, or "" for
     * the empty entry.
     */
    void integTable_actionPerformed(ActionEvent e)
    {
        _log.debug(e.getActionCommand()+" "+_integriteTableComboBox.getSelectedIndex()+" "+_integriteTableComboBox.getSelectedItem());
        if(e.getActionCommand().equalsIgnoreCase("comboBoxChanged"))
        {
            _currentTable.setIntegriteTable((String)_integriteTableComboBox.getSelectedItem());
        }

    }
    
    /**
     * True if at least one one-to-one relation has this side's role disabled and the partner role
     * enabled, so that the partner can extend this table. Used only to warn about the abstract flag.
     */
    final boolean isExtendable()
    {
        // Returns on the first qualifying role, so any roles after it are not examined.
        Collection roles = _currentTable.getRelationshipRoles();
        for (Iterator roleIterator = roles.iterator(); roleIterator.hasNext();)
        {
            RelationshipRole roleO   = (RelationshipRole) roleIterator.next();
            RelationshipRole roleR   = null;
            RelationshipRole roleL   = null;
            
            // Si la table courante n'est pas la table right de la relation,
            // on inverse les rôles right et left.
            
            if(_currentTable.getName().equalsIgnoreCase(roleO.getRelation().getRightTable ().getName())) {
                // After the branch, roleR is the relation role on the current table's side and
                // roleL is the one on the other side. Names are compared without regard to case,
                // so a relation from the table to itself takes this branch.
                roleR = roleO.getRelation().getRightRole();
                roleL = roleO.getRelation().getLeftRole();
            } else {
                _log.debug("inversion des rôles ...");
                roleL = roleO.getRelation().getRightRole();
                roleR = roleO.getRelation().getLeftRole();
            }
            _log.debug(" table "+_currentTable.getName());
            _log.debug(" role abstrait right "+roleO.getRelation().getRightRole().getName ());
            _log.debug(" role abstrait right enabled ? "+roleO.getRelation().getRightRole().isEnabled());
            _log.debug(" role abstrait right targetmany ? "+roleO.getRelation().getRightRole().isTargetMany ());
            _log.debug(" table abstrait right "+roleO.getRelation().getRightTable ().getName());
            _log.debug(" role abstrait left "+roleO.getRelation().getLeftRole ().getName());
            _log.debug(" role abstrait left enabled ? "+roleO.getRelation().getLeftRole ().isEnabled());
            _log.debug(" role abstrait left targetmany ? "+roleO.getRelation().getLeftRole ().isTargetMany ());
            _log.debug(" table abstrait left "+roleO.getRelation().getLeftTable ().getName());
            _log.debug(" roleR.enabled "+roleR.isEnabled()+" many "+roleR.isTargetMany()+" o/t"+roleR.getOrigin().getName()+"/"+roleR.getTarget().getName());
            _log.debug(" roleL.enabled "+roleL.isEnabled()+" many "+roleL.isTargetMany()+" o/t"+roleL.getOrigin().getName()+"/"+roleL.getTarget().getName());
            // Only the pair in which roleL is enabled and roleR is disabled gets past this check.
            // For example, if both are enabled the link is two-way and the role is skipped.
            if(!roleL.isEnabled() || roleR.isEnabled()) {
                continue;
            }
            // Skipping a many-valued side on either end leaves only one-to-one links as
            // candidates.
            if(roleL.isTargetMany() || roleR.isTargetMany()) {
                continue;
            }
 
            // On a le cas roleL + in et roleR - in : candidat à l'héritage
            // Quelle table peut hériter de _currentTable ?
            
            _log.debug(" candidat à héritage ... "+roleR.getTarget().getName()+" peut hériter de : "+_currentTable.getName());
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the extends choices. Each enabled, single-valued role of this table leads to its
     * target, whose roles are scanned for a link back. A target is offered only when its first
     * single-valued role back to this table is disabled.
     */
    private void extentTable()
    {
        // Cleared first so that a hint left by the previously shown table does not remain. Later
        // messages overwrite each other, so the bar shows the one for the last qualifying role.
        JSolnorexFrame.setStatusBarText("");
            if (_extListener != null)
                _extendsTableComboBox.removeActionListener(_extListener);
            _extendsTableComboModel.removeAllElements();

            // Le listener a été enlevé
            Collection roles = _currentTable.getRelationshipRoles();
            for (Iterator roleIterator = roles.iterator(); roleIterator.hasNext();)
            {
                RelationshipRole role = (RelationshipRole) roleIterator.next();
                _log.debug(" role/many/enabled/origine/target  many:"+role.isTargetMany()+"/e:"+role.isEnabled()+"/"+role.getOrigin ().getName()+"/"+role.getTarget().getName());
                // A disabled role cannot be navigated from this table, and a many-valued one is
                // not one-to-one, so neither target can be a parent.
                if(!role.isEnabled()) {
                    _log.debug(" Le role est disabled, la table "+role.getTarget().getName()+" ne peut être étendue ...");
                    continue;
                }
                if(role.isTargetMany()) {
                    _log.debug(" Le role est many, la table "+role.getTarget().getName()+" ne peut être étendue ...");
                    continue; 
                }
                Table target = role.getTarget();
                Collection targetRoles = target.getRelationshipRoles();
                Iterator rolesIt = targetRoles.iterator();
                boolean canExtendTarget = false;
                _log.debug(" réciproque , examen de target : "+target.getName());
                while (rolesIt.hasNext()) {
                    RelationshipRole reverseRole = (RelationshipRole) rolesIt.next();
                    _log.debug(" balayages target : "+reverseRole.getTarget().getName());
                    // Only roles that point back to the current table count, with names compared
                    // without regard to case.
                    if(!(reverseRole.getTarget().getName().equalsIgnoreCase(_currentTable.getName()))) {
                        _log.debug(" ignorer car pas la même table ! "+reverseRole.getTarget().getName());
                        continue;
                     }
                    _log.debug(" target "+target.getName()+" role targetMany ?"+reverseRole.isTargetMany());
                    // A many-valued role back to this table is passed over and the scan moves on
                    // to the target's next role.
                    if(reverseRole.isTargetMany()) {
                        continue;
                    }
                    
                    _log.debug(" avt setstausbar");
                    // An enabled role back makes the link two-way. Only a hint is shown and
                    // canExtendTarget stays false.
                    if(reverseRole.isEnabled()) {
                        JSolnorexFrame.setStatusBarText("Relation 1-1, héritage possible si relation non bi-directionnelle de "+_currentTable.getName()+" vers "+target.getName());
                    } else {
                        canExtendTarget = true;
                    }
                    
                    // The scan stops at the first single-valued role back to this table, so any
                    // later ones are ignored.
                    break;
                }
                // canExtendTarget means a 1-1 relation that can be navigated only from this table
                // toward target, which makes target a candidate to extend.
                if(!canExtendTarget) continue;
                JSolnorexFrame.setStatusBarText("Relation 1-1, héritage possible de "+_currentTable.getName()+" vers "+target.getName()+". Utilisez la combo Extends !");
                
                // on a donc le cas du composant target ...
                if (_extendsTableComboModel.getSize() == 0)
                    _extendsTableComboModel.addElement("");
                _log.debug("Table : "+role.getTarget().getName());
                // For example, two qualifying targets A and B give the entries "", "A", "B", with
                // "" selected by default.
                _extendsTableComboModel.addElement(role.getTarget().getName());
            }

            // on recupère la possibilité de 'extend' c'est à dire quelle valeur est possible ?
            _log.debug("possibilité de 'extend' table : "+_currentTable.getExtentTableName()+" for "+_currentTable.getName());
            String test = "";
            if(_extendsTableComboModel.getSize() != 0) {
                // The stored name becomes the selection only when it is one of the entries;
                // otherwise the empty entry stays selected.
                if(_currentTable.getExtentTableName() != null)
                    _extendsTableComboBox.setSelectedItem(_currentTable.getExtentTableName());
                if (!((String)_extendsTableComboBox.getSelectedItem()).equalsIgnoreCase(test))
                    test = "";
            } else 
                test = "";
            _log.debug(" valeur de extends pour "+_currentTable.getName()+" '"+test+"' class "+_currentTable.getClass());
            // The adapter is attached after the stored choice is restored, so that restoring it
            // does not write it back to the table.
            _extListener = new JEntityTableSettingsPanel_extentTable_actionAdapter(this); // Créé à chaque appel de setTable
            _extendsTableComboBox.addActionListener(_extListener);

    }

    /**
     * Stores the field text exactly as typed, so an empty field sets an empty bean name.
     */
    private void updateTable(String beanName)
    {
        _currentTable.setBeanName(beanName);
    }
}
