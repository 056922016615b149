package solnorex.plugins.entitybean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import solnorex.Plugin;
import solnorex.RelationshipRole;
import solnorex.Table;
import solnorex.Util;
import solnorex.util.BooleanNode;

import org.apache.log4j.Category;

/**
 * EJB2.0 helper methods to translate from an ERC (Database Elements) to an EJB
 * (Code elements)
 *
 * @see solnorex.Table
 */

public class Entity20Table extends Entity11Table implements Observer
{
    /**
     * Stays null until init() runs, so setLocal, getLocal and isLocal must not be called before
     * init().
     */
    private BooleanNode        _isLocal;

    private BooleanNode        _hasSequence;
    
    private BooleanNode        _isAbstract;
        
    /**
     * A null value means the preference has not been read yet. getExtentTableName() then loads it
     * and turns a missing value into "".
     */
    private String     _extentTableName = null;
    
    private Table      _subject;
    
    private String     _integriteTable;

    /* 
     * extents For "none" like mapping
     */

    final static String        MAPPING_LOCAL     = "Local";

    final static String        MAPPING_REMOTE    = "Remote";

    final static String        MAPPING_NONE      = "none";

    final static String        MAPPING_UNDEFINED = "undefined";

    private static Category            s_log           = Category.getInstance(Entity20Table.class.getName());

    public Entity20Table(Table subject)
    {
        super(subject);
        _subject = subject;
    }

    /**
     * The value is written to the table preferences first and then cached, so later reads reuse
     * the cached name.
     */
    public void setExtentTableName(String extentTable)
    {
        setPrefsValue("extends", extentTable);
        _extentTableName = extentTable;
        s_log.debug("Entity20Table setExtentable : " + _extentTableName);
    }

    /**
     * The change reaches only the node. No preference is written and no observer is registered on
     * this node.
     */
    public void setLocal(boolean flag)
    {
        _isLocal.setValue(flag);
    }
    
    public void setIntegriteTable(String integriteTable)
    {
        setPrefsValue("integrite", integriteTable);
        _integriteTable = integriteTable;
        s_log.debug("Entity20Table set_integriteTable : " + integriteTable);
    }
    
    /**
     * update() calls back here with the node's current value. The comparison then skips setValue,
     * so that call only persists the preference.
     */
    public void setHasSequence(boolean flag)
    {
        if (flag != _hasSequence.isCompletelyTrue())
        {
            _hasSequence.setValue(flag);
        }
        // The preference is written on every call, even when the flag did not change.
        setPrefsValue("sequence", Util.string(flag));
        s_log.debug("Entity20Table hasSequence : " + flag);
    }
    
    public void setAbstract(boolean flag)
    {
        if (flag != _isAbstract.isCompletelyTrue())
        {
            _isAbstract.setValue(flag);
        }
        setPrefsValue("abstract", Util.string(flag));
        s_log.debug("Entity20Table abstract : " + flag);
    }    

    /**
     * Never returns null. With no "extends" preference the result is "", which matches no table
     * name.
     */
    public String getExtentTableName()
    {
        if (_extentTableName == null)
        {
            _extentTableName = getPrefsValue("extends");
            if (_extentTableName == null)
            {
                _extentTableName = "";
            }
        }
        s_log.debug("Entity20Table Name / getExtentable : '" + _extentTableName);
        return _extentTableName;
    }

    /**
     * Returns null when no single-valued relationship leads to the extended table.
     */
    public Entity20Table getExtentTable()
    {
        Entity20Table entity = findExtentTable();
        s_log.debug("Entity20Table Name / getExtentable : '" + _extentTableName + "'/");
        return entity;
    }

    /**
     * Get affected Capitalized and singularized table name
     * 
     * @return String
     */

    public String getExtentTableSingCapit()
    {
        // Reads the field directly without loading preferences, so before init() or a setter it
        // may give "". The name is lowercased before capitalising, so any other upper-case letters
        // in it are lost.
        s_log.debug("Entity20Table getExtentable : " + _extentTableName);

        if (_extentTableName == null)
        {

            return "";
        }
        return Util.singularise(Util.capitalise(_extentTableName.toLowerCase()));
    }

    /**
     * Returns the interface base class name for this table, suffixed by target
     * plugin's "localsuffix".
     * 
     * @return String
     */
    
    public String getLocalClassName()
    {
        // Assumes the plugin is an Entity20Plugin. Any other plugin raises a ClassCastException.
        return getQualifiedInterfaceBaseClassName()
                + ((Entity20Plugin) getPlugin()).getLocalsuffix();
    }

    /**
     * Returns the interface base class name for this table, suffixed by target
     * plugin's "localhomesuffix".
     * 
     * @return String
     */
    public String getLocalHomeClassName()
    {
        return getQualifiedInterfaceBaseClassName()
                + ((Entity20Plugin) getPlugin()).getLocalhomesuffix();
    }

    public BooleanNode getLocal()
    {
        return _isLocal;
    }
    
    /**
     * Is there a <i>local interface</i> for this bean?
     * 
     * @return boolean
     */
    public boolean isLocal()
    {
        return _isLocal.isCompletelyTrue();
    }
    
    /**
     * Is this bean abstract?
     * 
     * @return boolean
     */
    public boolean isAbstract()
    {
        return _isAbstract.isCompletelyTrue();
    }

    /**
     * Returns the JNDI name used to get a handle to the Home Interface for this
     * bean.
     * 
     * @return String
     */
    public String getLocalJNDIName()
    {
        // With a prefix, the package is dropped: prefix "ejb", base "Order" and suffix "LocalHome"
        // give "ejb/OrderLocalHome". Without one, "com.x.OrderLocalHome" becomes
        // "com/x/OrderLocalHome".
        String jndiName = null;
        Entity20Plugin plugin = (Entity20Plugin) getPlugin();

        // If no custom jndi prefix used, just return the homeclass name.
        if (plugin.getJNDIPrefix() != null)
        {
            jndiName = plugin.getJNDIPrefix() + "/" + getBaseClassName()
                    + plugin.getLocalhomesuffix();
        } else
        {
            jndiName = getLocalHomeClassName().replace('.', '/');
        }

        return jndiName;
    }
    
    /**
     * @param Collection of RelationshipRole
     * @return String the signature of the relation of the bean
     */
    public String getRelationSignature(Collection relations)
    {
        // Builds "Type name" pairs separated by ", ". The type comes from the role's target and
        // the name from the origin. Disabled roles are skipped, and an empty or all-disabled
        // collection gives "".
        final StringBuffer buff = new StringBuffer();

        // Print out role methods
        for (Iterator it = relations.iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();

            if (!role.isEnabled())
            {
                continue;
            }

            Entity20Table self = null;
            Entity20Table relation = null;
           
                final Table target = role.getTarget(getPlugin());
                final Table origin = role.getOrigin(getPlugin());

                try
                {
                    self = (Entity20Table) target;
                    relation = (Entity20Table) origin;
                } catch (ClassCastException e)
                {
                    // A plugin whose decorators are not Entity20Table fails here with a message
                    // naming the plugin class.
                    throw new IllegalStateException(getPlugin().getClass().getName()
                            + " must override getTableDecoratorClass() and return "
                            + "a class which is " + Entity20Table.class.getName()
                            + " (or a subclass). It was "
                            + target.getClass().getName());
                }

            // get class name
            if (buff.length() != 0)
            {
                buff.append(", ");
            }

            final String interfaceName = self.getLocalClassName();
            final String variableName = relation.getVariableName(role);
            buff.append(interfaceName).append(" ").append(variableName);

        }

        return buff.toString();
    }
    
    /**
     * @param Collection of RelationshipRole
     * @return String the signature of the relation of the bean that ignore the
     *         extends relation
     */
    public String getRelationSignatureWithoutExtendsBeans(Collection relations)
    {
        // Same output as getRelationSignature, minus the role whose target name equals the
        // extended table name exactly, case included.
        final StringBuffer buff = new StringBuffer();

        // Print out role methods
        for (Iterator it = relations.iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();

            if (!role.isEnabled())
            {
                continue;
            }

            Entity20Table self = null;
            Entity20Table relation = null;
          
                final Table target = role.getTarget(getPlugin());
                final Table origin = role.getOrigin(getPlugin());

                try
                {
                    self = (Entity20Table) target;
                    relation = (Entity20Table) origin;
                } catch (ClassCastException e)
                {
                    throw new IllegalStateException(getPlugin().getClass().getName()
                            + " must override getTableDecoratorClass() and return "
                            + "a class which is " + Entity20Table.class.getName()
                            + " (or a subclass). It was "
                            + target.getClass().getName());
                }

            // skip the extends relation
            if (!self.getName().equals(getExtentTableName()))
            {

                // get class name
                if (buff.length() != 0)
                {
                    buff.append(", ");
                }

                final String interfaceName = self.getLocalClassName();
                final String variableName = relation.getVariableName(role);
                buff.append(interfaceName).append(" ").append(variableName);
            }
        }

        return buff.toString();
    }
    
    /**
     * @param Collection of RelationshipRole
     * @return String the signature of the relation of the bean without type
     */
    public String getRelationSignatureWithoutType(Collection relations)
    {
        // Only the variable names, in the same order as getRelationSignature, so the two lists
        // line up as parameters and arguments.
        final StringBuffer buff = new StringBuffer();

        // Print out role methods
        for (Iterator it = relations.iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();

            if (!role.isEnabled())
            {
                continue;
            }

            Entity20Table self = null;
            Entity20Table relation = null;
         
                final Table target = role.getTarget(getPlugin());
                final Table origin = role.getOrigin(getPlugin());

                try
                {
                    self = (Entity20Table) target;
                    relation = (Entity20Table) origin;
                } catch (ClassCastException e)
                {
                    throw new IllegalStateException(getPlugin().getClass().getName()
                            + " must override getTableDecoratorClass() and return "
                            + "a class which is " + Entity20Table.class.getName()
                            + " (or a subclass). It was "
                            + target.getClass().getName());
                }

            // get class name
            if (buff.length() != 0)
            {
                buff.append(", ");
            }
            buff.append(relation.getVariableName(role));

        }

        return buff.toString();
    }
    
    /**
     * @param Collection of RelationshipRole
     * @return String the signature of the relation of the bean without type
     *         without extends relation
     */
    public String getRelationSignatureWithoutTypeWithoutExtendsBeans(Collection relations)
    {
        // Untyped counterpart of getRelationSignatureWithoutExtendsBeans. The extended table's
        // role is dropped by the same exact-name test.
        final StringBuffer buff = new StringBuffer();

        // Print out role methods
        for (Iterator it = relations.iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();

            if (!role.isEnabled())
            {
                continue;
            }

            Entity20Table self = null;
            Entity20Table relation = null;
           
                final Table target = role.getTarget(getPlugin());
                final Table origin = role.getOrigin(getPlugin());

                try
                {
                    self = (Entity20Table) target;
                    relation = (Entity20Table) origin;
                } catch (ClassCastException e)
                {
                    throw new IllegalStateException(getPlugin().getClass().getName()
                            + " must override getTableDecoratorClass() and return "
                            + "a class which is " + Entity20Table.class.getName()
                            + " (or a subclass). It was "
                            + target.getClass().getName());
                }

            // skip the extends relation
            if (!self.getName().equals(getExtentTableName()))
            {
                // get class name
                if (buff.length() != 0)
                {
                    buff.append(", ");
                }
                buff.append(relation.getVariableName(role));
            }
        }

        return buff.toString();
    }

    /**
     * @param Collection of RelationshipRole
     * @return String the signature of the relation of the bean without package
     */
    public String getRelationSignatureWithoutPackage(Collection relations)
    {
        // The type is the target's base class name plus the local suffix, with no package:
        // "OrderLocal" rather than "com.x.OrderLocal".
        final StringBuffer buff = new StringBuffer();

        // Print out role methods
        for (Iterator it = relations.iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();

            if (!role.isEnabled())
            {
                continue;
            }

            Entity20Table self = null;
            Entity20Table relation = null;
            
                final Table target = role.getTarget(getPlugin());
                final Table origin = role.getOrigin(getPlugin());

                try
                {
                    self = (Entity20Table) target;
                    relation = (Entity20Table) origin;
                } catch (ClassCastException e)
                {
                    throw new IllegalStateException(getPlugin().getClass().getName()
                            + " must override getTableDecoratorClass() and return "
                            + "a class which is " + Entity20Table.class.getName()
                            + " (or a subclass). It was "
                            + target.getClass().getName());
                }

            // get class name
            if (buff.length() != 0)
            {
                buff.append(", ");
            }

            final String interfaceName = self.getBaseClassName()
                    + ((Entity20Plugin) getPlugin()).getLocalsuffix();
            final String variableName = relation.getVariableName(role);
            buff.append(interfaceName).append(" ").append(variableName);

        }

        return buff.toString();
    }    

    /**
     * Finds whether this Table is a read-only data source or not.
     * <hr>
     *
     * It is read-only if the superclass says so, no column has a local
     * <i>set</i> method and not all columns are foreign keys.
     *
     * @return true if the Table cannot be modified directly.
     */
    public boolean isReadOnly()
    {
        // The result is true only when the superclass says read-only, no column has a local set
        // method, and at least one column is not a foreign key. An empty column list gives false.
        boolean readOnly = super.isReadOnly();
        boolean allFk = true;
        
        if (readOnly)
        {            
            final Iterator it = getColumns().iterator();
            while (it.hasNext())
            {
                final Entity20Column column = (Entity20Column) it.next();
                
                if (!column.isFk())
                {
                    allFk = false;
                }
                
                // The first column with a local setter decides the result as false, so the
                // remaining columns are not examined.
                if (column.isLocalSet())
                {
                    readOnly = false;
                    break;
                }
            }
        }
        
        return readOnly && !allFk;
    }

    public String getBeanViewType()
    {
        return Entity20Column.viewType(this.getLocal().isPartiallyTrue(), this.getRemote()
                .isPartiallyTrue());
    }

    /**
     * Remote and local give "none", remote only gives "Remote", local only gives "Local", and
     * neither gives "undefined". Partial truth counts as set.
     */
    public String getResultTypeMapping()
    {
        final boolean local = getLocal().isPartiallyTrue();
        final boolean remote = getRemote().isPartiallyTrue();

        if (remote)
        {
            if (local)
            {
                return Entity20Table.MAPPING_NONE;
            } else
            {
                return Entity20Table.MAPPING_REMOTE;
            }
        } else
        {
            if (local)
            {
                return Entity20Table.MAPPING_LOCAL;
            } else
            {
                return Entity20Table.MAPPING_UNDEFINED;
            }
        }
    }

    /**
     * Returns the name of the Class (interface) that this table bean
     * relates to. This is used as the return type in references found
     * in this class.
     *
     * @return A <code>String</code> representing the relationship interface
     * class name. 
     */
    public String getQualifiedDestinationClassName()
    {
        return getLocalClassName();
    }

    /**
     * Returns the name of the <i>finder</i> method based on the supplied list of
     * columns.
     *
     * @param columns The optional list of columns to generate finder for.
     *
     * @return A <code>String</code> containing the name of the
     * <i>finder</i> method.
     */
    public String getFinderNameFor(Collection columns)
    {
        // Column names are appended in iteration order: firstName and lastName give
        // "findByFirstNameLastName". No columns give "findBy".
        StringBuffer name = new StringBuffer("findBy");

        for (Iterator it = columns.iterator(); it.hasNext();)
        {
            Entity20Column col = (Entity20Column) it.next();

            // Add name of column in method
            name.append(col.getCapitalisedVariableName());
        }

        return name.toString();
    }

    /**
     * Returns the signature of the <i>finder</i> based on the supplied
     * list of columns.
     *
     * @param columns The optional list of columns to generate finder for.
     *
     * @return A <code>String</code> containing the signature of the
     * <i>finder</i> method.
     */
    public String getFinderSignatureFor(Collection columns)
    {
        // Gives "String firstName, String lastName" for those two columns, in the same order as
        // the finder name and query.
        StringBuffer sig = new StringBuffer();

        for (Iterator it = columns.iterator(); it.hasNext();)
        {
            Entity20Column col = (Entity20Column) it.next();

            // Add all arguments to method
            sig.append(col.getJavaType()).append(" ").append(col.getVariableName());
            if (it.hasNext())
            {
                sig.append(", ");
            }
        }

        return sig.toString();
    }

    /**
     * Returns the EJBQL used when doing a 2.0 <i>find</i> method, for
     * a list of columns.
     *
     * @param columns The optional list of columns to generate finder for.
     *
     * @return A <code>String</code> containing the EJBQL used when doing
     * a 2.0 <i>find</i> method.
     */
    public String getFinderQueryFor(Collection columns)
    {
        // The placeholders are numbered from 1 in iteration order to match the signature: "...
        // WHERE o.firstName = ?1 AND o.lastName = ?2 ".
        StringBuffer query = new StringBuffer("SELECT DISTINCT OBJECT(o) FROM "
                + getBeanName() + " o WHERE ");

        int counter = 1;
        for (Iterator it = columns.iterator(); it.hasNext();)
        {
            Entity20Column col = (Entity20Column) it.next();

            query.append("o." + col.getVariableName() + " = ?" + (counter) + " ");
            if (it.hasNext())
            {
                query.append("AND ");
            }
            counter++;
        }

        return query.toString();
    }

    public String getLocalClassPackage()
    {
        return this.getInterfacePackage();
    }

    public Plugin getPlugin()
    {
        return super.getPlugin();
    }
    
    /**
     * @param none 
     * @return String value constructor separate by commas
     */
    public String getConstructorVO()
    {
        // Concatenates the typed constructor parameters of every table in the extends chain, root
        // first and this table last.
        s_log.debug(" entr\u00e9ee getConstructorVO()");        
        
        // Liste des classes héritées par les beans en cours
        ArrayList superClasses = this.getSuperClasses();   
        
        // Pour balayer les différents ctors
        String ctorPartial;
        
       
        StringBuffer ctorAll = new StringBuffer();
        
        // Tables without constructor columns add nothing, so no empty entries appear. Root "int
        // id" and this table's "String name" give "int id, String name".
        for (int node = 0; node < superClasses.size(); node++)
        {
            s_log.debug(" balayage noeud " + node + " taille des noeuds " + superClasses.size());
            ctorPartial = (((Entity20Table)superClasses.get(node)).getTypedConstructorVO());
            s_log.debug(" ctor en cours '" + ctorAll.toString() + "' ctor partiel '" + ctorPartial + "'");
            if( (ctorPartial != null) && (!"".equals(ctorPartial)))
            {
                if (ctorAll.length() != 0)
                {
                    ctorAll.append(", ");
                }
                ctorAll.append(ctorPartial);
            }        
        }
        s_log.debug(" ctor complet : '" + ctorAll.toString() + "'");        
        return ctorAll.toString();
    }
    
    /**
     * @param none 
     * @return String value constructor separate by commas
     */
    public String getSuperConstructorVO()
    {
        // Gives the untyped arguments for the inherited part only. This table's own columns, which
        // are last in the chain, are excluded.
        s_log.debug(" entr\u00e9ee getSuperConstructorVO()");
        
        // Liste des classes héritées par les beans en cours
        ArrayList superClasses = this.getSuperClasses();   
        
        // Pour balayer les différents ctors
        String ctorPartial;
        
       
        StringBuffer ctorAll = new StringBuffer();
        
        // classe simple
        if(superClasses.size()==1)
        {
            return "";
        }
        
        // Classe courante exclue
        for (int node = 0; node < superClasses.size() - 1; node++)
        {
            s_log.debug(" balayage noeud " + node  + " taille des noeuds " + superClasses.size());
            ctorPartial = (((Entity20Table)superClasses.get(node)).getUntypedConstructorVO());
            s_log.debug(" ctor en cours '" + ctorAll.toString() + "' ctor partiel '" + ctorPartial + "'");            
            if( (ctorPartial != null) && (!"".equals(ctorPartial)))
            {
                if (ctorAll.length() != 0)
                {
                    ctorAll.append(", ");
                }
                ctorAll.append(ctorPartial);
            }
        }
        s_log.debug(" retour superCtor : " + ctorAll.toString()); 
        return ctorAll.toString();
    }
    
    /**
     * Get affected table name
     * 
     * @return String
     */

    public String getIntegriteTable()
    {
        // Lazily loaded from the "integrite" preference. Never returns null: a missing value
        // becomes "".
        if (_integriteTable == null)
        {
            _integriteTable = getPrefsValue("integrite");
            if (_integriteTable == null)
            {
                _integriteTable = "";
            }
        }
        s_log.debug("Entity20Table Name / getintegriteTable : '" + _integriteTable);
        return _integriteTable;
    }
    
    /**
     * Collects the targets of the given roles whose extends name equals this table's name exactly.
     * Each target must be an Entity20Table or the cast throws.
     */
    public Vector getExtendsBy(Collection collection, Plugin plugin)
    {
        Iterator it = collection.iterator();
        Vector relatedBy = new Vector();
        
        while (it.hasNext())
        {
           RelationshipRole role = (RelationshipRole)it.next();
           Table target = role.getTarget(plugin);
           
           Entity20Table table = (Entity20Table) target;
           
           if (table.getExtentTableName().equals(this.getName()))
           {
               relatedBy.add(table);
           }
        }
        return relatedBy;
    }
    
    /**
     * @param none
     * @return the Name Row in singular form
     */

    public String getBeanNameSingularise()
    {
        return Util.singularise(getBeanName());
    }
    
    public BooleanNode getSequence()
    {
        return _hasSequence;
    }
    
    public BooleanNode getAbstract()
    {
        return _isAbstract;
    }  
    
    public boolean hasSequence()
    {
        return _hasSequence.isCompletelyTrue();
    }  

    /**
     * Keeps the preferences in step when the sequence or abstract node is changed from outside.
     * Other observables are ignored.
     */
    public void update(Observable o, Object arg)
    {
        if (o == _hasSequence)
        {
            setHasSequence(_hasSequence.isCompletelyTrue());
        }
        else if (o == _isAbstract)
        {
            setAbstract(_isAbstract.isCompletelyTrue());
        }
    }

    protected void init()
    {
        s_log.debug(" init table : " + getName());
        // The parent is initialised first because the plugin settings and preferences read below
        // depend on it.
        super.init();

        // Set settings from plugin first...
        Entity20Plugin plugin = (Entity20Plugin) getPlugin();
        // Each table node is created as a child of the plugin's matching node.
        _isLocal = plugin.getLocal().createChild(false);
        _hasSequence = plugin.hasSequence().createChild(false);
        _isAbstract = plugin.getAbstract().createChild(false);
        
        // ... then apply the values stored in the prefs for this table.

             
        s_log.debug(" init sequence with : " + getPrefsValue("sequence"));
        // The stored per-table values are applied only after the nodes exist, because the setters
        // dereference them.
        setHasSequence(Util.bool(getPrefsValue("sequence")));
        
        s_log.debug(" init abstract with : " + getPrefsValue("abstract"));
        setAbstract(Util.bool(getPrefsValue("abstract")));
        
        // Registre things to listen for
        _hasSequence.addObserver(this);
        _isAbstract.addObserver(this);

        // Extends relation
        _extentTableName = getPrefsValue("extends");
        s_log.debug(" table : " + getName() +" extends : " + _extentTableName);        
    }
    
    // retréo des différents extends parts l'arbre descendant à partir de table
    // en cours
    private ArrayList getSuperClasses()
    {
        Entity20Table superTable;
        ArrayList pile = new ArrayList();
        ArrayList rootFirst = new ArrayList();

        // Walks the extends chain upward from this table until getExtentTable() gives null. The
        // chain must be acyclic, or this loop does not end.
        for (superTable = this; superTable != null; superTable = superTable
                .getExtentTable())
        {
            pile.add(superTable);
        }
        if (pile.size() == 0)
        {
            s_log.debug(" retour pile superclass = " + pile);
            return pile;
        }
        s_log.debug(" retour pile superclass pour = " + this.getName());
        
        // The list is reversed so the root comes first: C extends B extends A gives [A, B, C].
        for (int node = (pile.size() - 1); node >= 0; node--)
        {
            s_log.debug(" empilage pile superclass :  i = " + node + " "
                    + ((Entity20Table) pile.get(node)).getName());
            rootFirst.add(pile.get(node));
        }
        s_log.debug(" retour pile superclass = " + rootFirst.size());
        return rootFirst;
    }
    
    /**
     * generate ctor constructor without enumeration
     * @param none
     * @return String value constructor separate by commas
     */
    private String getTypedConstructorVO()
    {
        // Only columns flagged isCtor are included, in column order, as "Type name" pairs.
        StringBuffer ctor = new StringBuffer();
        Iterator it = this.getColumns().iterator();
                
        while (it.hasNext())
        {
            Entity20Column col = (Entity20Column) it.next();
            
            // Filtre sur les champs du constructeur
            if (col.isCtor())
            {
                if (ctor.length() != 0)
                {
                    ctor.append(", ");
                }
                ctor.append(col.getJavaType());
                ctor.append(" ");
                ctor.append(col.getVariableName());
            }                    
        }
        return ctor.toString(); 
    }
    
    /**
     * generate super ctor constructor without type and enumeration
     * @param none
     * @return String value constructor separate by commas
     */
    private String getUntypedConstructorVO()
    {
        // Same columns and order as getTypedConstructorVO, names only, so the two lists match as
        // parameters and arguments.
        StringBuffer ctor = new StringBuffer();
        Iterator it = this.getColumns().iterator();
        
        while (it.hasNext())
        {
            Entity20Column col = (Entity20Column) it.next();
            
            // Filtre sur les champs du constructeur
            if (col.isCtor())
            {
                if (ctor.length() != 0)
                {
                    ctor.append(", ");
                }
                ctor.append(col.getVariableName());
            }                    
        }
        return ctor.toString(); 
    }
    
    /**
     * Get affected table decorator
     * 
     * @return A <code>Table</code> object.
     */
    private Entity20Table findExtentTable()
    {
        // Only single-valued roles are candidates. The first target whose name matches the extends
        // name, ignoring case, is returned as the plugin's decorator.
        // Find the extendsTable name by looking in possible extents relation
        for (Iterator i = getRelationshipRoles().iterator(); i.hasNext();)
        {
            RelationshipRole role = (RelationshipRole) i.next();

            if (!role.isTargetMany())
            {
                // The undecorated target is used for the name test. The decorated one is fetched
                // only for the match.
                Table target = role.getTarget();
                if (target.getName().equalsIgnoreCase(getExtentTableName()))
                {
                    return (Entity20Table) role.getTarget(getPlugin());
                }
            }
        }
        return null;
    }
}
