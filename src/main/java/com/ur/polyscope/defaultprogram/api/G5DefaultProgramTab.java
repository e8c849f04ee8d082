/*
 * A Swing card that edits the current installation's DefaultProgramSettings: whether a program
 * loads on startup, which file that is, the input pin and level that auto-start it, and the pin
 * and level used for auto-initialize. enter() applies any file picked in the file dialog, rebuilds
 * both pin combo models from the current inputs, copies the settings into the widgets through
 * updateCard, and registers for installation-loaded events so it can refresh again; exit() removes
 * that registration. The widget listeners write changes back to the settings, and they compare
 * with the stored values first. Each pin combo starts with a text placeholder meaning no input,
 * followed by digital or boolean input pins.
 */
package com.ur.polyscope.defaultprogram.api;

import static com.ur.swing.FormBuilder.PanelConstraints.INDENT;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_6_COLUMNS;

import com.ur.disk.Directories;
import com.ur.i18n.TextResource;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.immi.Immi;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.resources.ImageResource;
import com.ur.swing.CardPanel;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.text.TextFieldUtils;
import com.ur.util.CollectionUtils;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.program.services.ProgramReferenceService;
import gui.swing.renderers.PinRenderingStrategy;
import gui.tools.BoundsPopupMenuListener;
import gui.tools.LanguagePack;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class G5DefaultProgramTab extends CardPanel
{  
  /**
   * These names are given to the widgets in assignNamesToWidgets, so the widgets can be looked up
   * by name.
   */
  public static final String LOAD_PROGRAM_ON_STARTUP_CHECKBOX = "DefaultProgramTab.automaticallyLoadProgramCheckbox";
  public static final String DEFAULT_PROGRAM_TO_LOAD = "DefualtProgramTab.defaultProgramToLoad";
  public static final String START_PROGRAM_INPUT_TRIGGER = "DefaultProgramTab.startProgramInputTrigger";
  
  private final FilePersistence filePersistence;
  private final InstallationComponentLookup lookupService;
  private final IOService ioService;
  /**
   * Set when the program field is clicked. enter() reads the chosen file from it and then resets
   * it to null, so a pick is applied only once.
   */
  private FileContainer defaultLoadFileContainer = null;
  private final ProgramReferenceService programRefService;
  private JComboBox autoInitializeDigitalInputSelection;
  /**
   * Index 0 holds the low token and index 1 the high token. Index 1 is stored as true in the
   * auto-initialize value setting.
   */
  private JComboBox autoInitializeDigitalValueSelection;
  private JCheckBox enableLoadDefaultProgram;
  private JComboBox autostartProgramOnInput;
  /**
   * Uses the same low/high order as the auto-initialize value selector; index 1 is stored as true
   * in the auto-start value setting.
   */
  private JComboBox autostartProgramOnEdge;
  /**
   * A read-only display of the chosen program; clicking it opens the file dialog (see
   * SelectStartProgram).
   */
  private JTextField selectedStartupProgram;
  private final TextResource textResource;
  private final HelpIdAssigner helpIdAssigner;

  @Inject
  public G5DefaultProgramTab(
    FilePersistence filePersistence,
    InstallationComponentLookup lookupService,
    ViewContext viewContext,
    IOService ioService, 
    ProgramReferenceService programRefService,
    HelpIdAssigner helpIdAssigner)
  {
    this.filePersistence = filePersistence;
    this.lookupService = lookupService;
    this.ioService = ioService;
    this.programRefService = programRefService;
    this.textResource = viewContext.getTextResource(TextResource.class);
    this.helpIdAssigner = helpIdAssigner;

    // textResource must be set before this call, because initComponents reads its labels from it.
    // The calls that follow need the widgets that initComponents creates.
    initComponents(viewContext);

    assignHelpIds();
    assignNamesToWidgets();
    // Both pin combos draw their Pin entries with PinRenderingStrategy; the placeholder String is
    // the other kind of entry they hold.
    ComboBoxRenderer.bindRenderer(autostartProgramOnInput, new PinRenderingStrategy());
    ComboBoxRenderer.bindRenderer(autoInitializeDigitalInputSelection, new PinRenderingStrategy());
  }

  private void assignNamesToWidgets()
  {
    enableLoadDefaultProgram.setName(LOAD_PROGRAM_ON_STARTUP_CHECKBOX);
    selectedStartupProgram.setName(DEFAULT_PROGRAM_TO_LOAD);
    autostartProgramOnInput.setName(START_PROGRAM_INPUT_TRIGGER);
  }

  private void assignHelpIds()
  {
    helpIdAssigner.assignHelpId(selectedStartupProgram, "gui:installation_defaultprogram_load");
    helpIdAssigner.assignHelpId(autostartProgramOnInput, "gui:installation_defaultprogram_start");
    helpIdAssigner.assignHelpId(autoInitializeDigitalInputSelection, "gui:installation_autoinitialize_settings");
  }


  @Override
  public void enter(Object arg)
  {
    super.enter(arg);

    // The picked file is stored only if it exists. The container is cleared either way, so a
    // cancelled or missing pick is not retried on a later entry.
    if (defaultLoadFileContainer != null)
    {
      File file = defaultLoadFileContainer.getFile();
      if (file != null && file.exists())
        getDefaultProgramSettings().setProgramFile(file);
      
      defaultLoadFileContainer = null;
    }

    // New models are built on each entry so that the pin lists match the current inputs.
    // updateCard then selects the stored sensors in these fresh models.
    autostartProgramOnInput.setModel(makeComboBoxModel());
    autoInitializeDigitalInputSelection.setModel(makeComboBoxModel());
    
    updateCard();
    
    // The listener is registered under this instance so that exit() can remove it. Loading another
    // installation brings other settings, so the card is refreshed.
    EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template()
    {
      @Override
      public void installationLoaded(Installation installation)
      {
        updateCard();
      }
    });
  }
  
  @Override
  public Object exit()
  {
    EventNotificationService.unregister(this, InstallationStateListener.class);

    return super.exit();
  }


  /**
   * Copies every setting into the widgets. The selection changes made here can fire the widgets'
   * listeners. Those handlers compare with the stored values before writing, so matching values
   * are not written back.
   */
  public void updateCard()
  {
    DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
    enableLoadDefaultProgram.setSelected(defaultProgramSettings.isLoadProgramOnStartup());

    File defaultProgramFile = defaultProgramSettings.getProgramFile();
    if (defaultProgramFile != null)
    {
      try
      {
        // The file is shown relative to the programs directory and then URL-decoded, so for
        // example "%20" and "+" both appear as a space.
        selectedStartupProgram.setText(URLDecoder.decode(FileUtils.relativize(Directories.programs(), defaultProgramFile), "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run. If it does, the field keeps its previous text.
        Log.error("", e);
      }
    }
    else
    {
      // A null file shows the same bracketed "select" text that SelectStartProgram binds as ghost
      // text.
      selectedStartupProgram.setText("<" + textResource.defaultprogramfileSelect() + ">");
    }

    boolean loadProgram = defaultProgramSettings.isLoadProgramOnStartup();

    // The trigger pin can be edited only while load-on-startup is on. The edge selector also needs
    // a real input to be selected.
    autostartProgramOnInput.setEnabled(loadProgram);
    autostartProgramOnInput.getModel().setSelectedItem(defaultProgramSettings.getAutoStartProgramSensor());

    // true selects index 1, the high token, and false selects index 0, the low token.
    autostartProgramOnEdge.setSelectedIndex(defaultProgramSettings.getAutoStartProgramSensorValue() ? 1 : 0);
    autostartProgramOnEdge.setEnabled(loadProgram && isAnInputSignalSelected(autostartProgramOnInput));

    // A null sensor selects the placeholder. A reference that matches no listed pin is inserted
    // and selected (see PinComboBoxModel.setSelectedItem).
    autoInitializeDigitalInputSelection.getModel().setSelectedItem(defaultProgramSettings.getAutoInitializeSensor());
    autoInitializeDigitalValueSelection.setSelectedIndex(defaultProgramSettings.getAutoInitializeSensorValue() ? 1 : 0);
    boolean immiEnabled = lookupService.getComponent(Immi.class).isEnabled();
    // Whether the auto-initialize pin selector can be used follows the isEnabled result of the
    // installation's Immi component.
    BoundsPopupMenuListener.enableOnComboBox(autoInitializeDigitalInputSelection, immiEnabled);
  }

  /**
   * The only String in these models is the placeholder at index 0, so a Pin or an inserted
   * PinReference counts as selected. A null selection also returns true, because null is not an
   * instance of String.
   */
  private boolean isAnInputSignalSelected(JComboBox inputSignalCombobox)
  {
    Object selectedInput = inputSignalCombobox.getModel().getSelectedItem();

    return !(selectedInput instanceof String);
  }


  private void initComponents(ViewContext view)
  {
    setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    setLayout(new BorderLayout(5, 5));

    enableLoadDefaultProgram = new JCheckBox(textResource.defaultprogramfileCheckbox());
    enableLoadDefaultProgram.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent evt)
      {
        DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);

        // The write and refresh happen only on a real difference. setSelected in updateCard fires
        // this listener, and without the check that would recurse into updateCard.
        if (settings.isLoadProgramOnStartup() != enableLoadDefaultProgram.isSelected())
        {
          settings.setLoadProgramOnStartup(enableLoadDefaultProgram.isSelected());
          updateCard();
        }
      }
    });

    selectedStartupProgram = new SelectStartProgram();

    autostartProgramOnInput = new JComboBox(makeComboBoxModel());
    autostartProgramOnInput.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        autostartDefaultProgramDigitalInputSelectionActionPerformed();
      }
    });


    {
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      model.addElement(LanguagePack.getTextResource().tokenDigitalLo());
      model.addElement(LanguagePack.getTextResource().tokenDigitalHi());
      autostartProgramOnEdge = new JComboBox(model);
      autostartProgramOnEdge.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
          autostartDefaultProgramDigitalValueSelectionActionPerformed();
        }
      });
    }

    // Builds the startup card: the explanation, the load checkbox, the indented program field, the
    // auto-start row with the pin selector followed by the edge selector, and then the two
    // warnings.
    JPanel programStartup = view.createFormBuilder().description(textResource.defaultprogramfileExplanation(), SPAN_6_COLUMNS).end().component(enableLoadDefaultProgram, SPAN_6_COLUMNS).end().component(selectedStartupProgram, INDENT, SPAN_5_COLUMNS).end().end().label(textResource.autostartdefaultprogramStartCheckbox(), INDENT, SPAN_6_COLUMNS).end().label(textResource.On(), INDENT).component(autostartProgramOnInput, SPAN_2_COLUMNS).label(textResource.edgeTo(), INDENT).component(autostartProgramOnEdge).end().end().end().label(ImageResource.formWarning(), textResource.autostartdefaultprogramWarning(), SPAN_6_COLUMNS).end().label(textResource.onlyRemoteControlModeWarning(), INDENT, SPAN_6_COLUMNS).end().getCardPanel(textResource.defaultprogramfileTitle());

    autoInitializeDigitalInputSelection = new JComboBox(makeComboBoxModel());
    // The preferred width is computed from this 20-character prototype rather than from the pin
    // names, so the width stays the same when the pin list changes.
    autoInitializeDigitalInputSelection.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
    autoInitializeDigitalInputSelection.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        autoInitializeDigitalInputSelectionActionPerformed();
      }
    });

    {
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      model.addElement(LanguagePack.getTextResource().tokenDigitalLo());
      model.addElement(LanguagePack.getTextResource().tokenDigitalHi());
      autoInitializeDigitalValueSelection = new JComboBox(model);
      autoInitializeDigitalValueSelection.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
          autoInitializeDigitalValueSelectionActionPerformed();
        }
      });
    }

    // Builds the auto-initialize card in the same pattern as the startup card: the explanation,
    // the pin and level row, then the warnings. It has no enabling checkbox.
    JPanel autoInitialize = view.createFormBuilder().description(textResource.autoinitializeExplanation(), SPAN_6_COLUMNS).end().end().label(textResource.autoinitializeCheckbox(), SPAN_6_COLUMNS).end().label(textResource.On()).component(autoInitializeDigitalInputSelection, SPAN_2_COLUMNS).label(textResource.edgeTo(), INDENT).component(autoInitializeDigitalValueSelection).end().end().label(ImageResource.formWarning(), textResource.autoinitializeWarning(), SPAN_6_COLUMNS).end().label(textResource.onlyRemoteControlModeWarning(), INDENT, SPAN_6_COLUMNS).end().getCardPanel(textResource.autoinitializeTitle());

    // Do layout and pack components
    this.add(view.createWidgetFactory().createInfoMessagePanel(textResource.saveBeforeChangesTakeEffect()), BorderLayout.NORTH);
    this.add(programStartup, BorderLayout.CENTER);
    this.add(autoInitialize, BorderLayout.SOUTH);
  }

  private DefaultProgramSettings getDefaultProgramSettings()
  {
    return lookupService.getComponent(DefaultProgramSettings.class);
  }

  private void autostartDefaultProgramDigitalValueSelectionActionPerformed()
  {
    // Index 1 (high) becomes true. The setter runs only when the value differs from the stored
    // one.
    boolean digitalValue = autostartProgramOnEdge.getSelectedIndex() == 1;

    DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
    if (digitalValue != defaultProgramSettings.getAutoStartProgramSensorValue())
    {
      defaultProgramSettings.setAutoStartProgramSensorValue(digitalValue);
    }
  }


  /**
   * A Pin selection is converted to a PinReference by programRefService and stored if it differs;
   * this also enables the edge selector. The placeholder String clears the stored sensor and
   * disables the edge selector. Any other selection, such as a PinReference that PinComboBoxModel
   * inserted, changes neither the setting nor the edge selector.
   */
  private void autostartDefaultProgramDigitalInputSelectionActionPerformed()
  {
    DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
    PinReference savedDigitalSensor = defaultProgramSettings.getAutoStartProgramSensor();
    Object selection = autostartProgramOnInput.getModel().getSelectedItem();
    if (selection instanceof Pin)
    {
      PinReference selectedDigitalSensor = programRefService.getPinReference((Pin) selection);
      
      // equals is called on the converted reference, so getPinReference must return non-null here.
      // A saved sensor of null compares as different, which leads to a write.
      if (!selectedDigitalSensor.equals(savedDigitalSensor))
      {
        defaultProgramSettings.setAutoStartProgramOnInput(selectedDigitalSensor);
      }

      autostartProgramOnEdge.setEnabled(true);
    }
    else if (selection instanceof String)
    {
      if (savedDigitalSensor != null)
      {
        // Clearing happens only when something is stored, so selecting the placeholder a second
        // time writes nothing.
        defaultProgramSettings.setAutoStartProgramOnInput(null);
      }

      autostartProgramOnEdge.setEnabled(false);
    }
  }


  private void autoInitializeDigitalValueSelectionActionPerformed()
  {
    // Index 1 (high) becomes true, and the stored value is written only on change.
    boolean digitalValue = autoInitializeDigitalValueSelection.getSelectedIndex() == 1;

    DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
    if (digitalValue != defaultProgramSettings.getAutoInitializeSensorValue())
    {
      defaultProgramSettings.setAutoInitializeSensorValue(digitalValue);
    }
  }
  
  /**
   * Works like the auto-start handler, but for the auto-initialize setting and its value selector.
   * The else branch uses isAnInputSignalSelected, which is false only for a String selection, so
   * it matches the instanceof String test used for auto-start.
   */
  private void autoInitializeDigitalInputSelectionActionPerformed()
  {
    DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
    PinReference savedDigitalSensor = defaultProgramSettings.getAutoInitializeSensor();
    Object selection = autoInitializeDigitalInputSelection.getModel().getSelectedItem();
    if (selection instanceof Pin)
    {
      PinReference selectedDigitalSensor = programRefService.getPinReference((Pin) selection);
      if (!selectedDigitalSensor.equals(savedDigitalSensor))
      {
        defaultProgramSettings.setAutoInitializeSensor(selectedDigitalSensor);
      }

      autoInitializeDigitalValueSelection.setEnabled(true);
    }
    else if (!isAnInputSignalSelected(autoInitializeDigitalInputSelection))
    {
      if (savedDigitalSensor != null)
      {
        defaultProgramSettings.setAutoInitializeSensor(null);
      }

      autoInitializeDigitalValueSelection.setEnabled(false);
    }
  }



  /**
   * Each call returns a new model built from every input that ioService reports. Only digital or
   * boolean pins are kept, and they stay in the order the service returns them.
   */
  public PinComboBoxModel makeComboBoxModel()
  {
    List<Pin<?>> digitalOrBooleanRegisterInputPins = CollectionUtils.filter(ioService.getAllInputs(), new DigitalOrBooleanFilter());
    return new PinComboBoxModel(digitalOrBooleanRegisterInputPins);
  }


  /**
   * A pin model whose index 0 is a placeholder String, and which can select an entry from a
   * PinReference by matching its key against the pin names.
   */
  private class PinComboBoxModel extends gui.swing.renderers.PinComboBoxModel
  {
    public PinComboBoxModel(List<Pin<?>> inputPins)
    {
      super();
      // Other code treats a String selection as "no input", so this placeholder must stay the only
      // String element.
      addElement(textResource.tokenDigitalInputAbbrev());
      for (Pin<?> each : inputPins)
      {
        addElement(each);
      }

    }

    @Override
    public void setSelectedItem(Object toSelect)
    {

      // null means no sensor is stored, so the placeholder at index 0 is selected.
      if (toSelect == null)
      {
        super.setSelectedItem(getElementAt(0));
      }
      else if (toSelect instanceof PinReference)
      {
        PinReference pinReference = (PinReference) toSelect;

        // The key is compared with each Pin's current name and its default name. This lets a
        // reference match a pin even if that pin's current name is no longer the key, as long as
        // the key equals its default name. A match calls setSelectedItem again with the Pin, which
        // takes the last branch.
        String pinName = pinReference.getKey();
        for (int i = 0; i < getSize(); i++)
        {
          Object eachElement = getElementAt(i);
          if (eachElement instanceof Pin)
          {
            Pin<?> eachPin = (Pin<?>) eachElement;

            if (EqualsUtil.equalsOneOf(pinName, eachPin.getName(), eachPin.getDefaultName()))
            {
              setSelectedItem(eachPin);
              return;
            }

          }
          else if (eachElement instanceof PinReference)
          {
            // dereference can return null. In that case the element is matched on its own key and
            // is selected directly, without a second lookup.
            Pin<?> eachPin = ((PinReference) eachElement).dereference();
            if (eachPin != null)
            {
              if (EqualsUtil.equals(pinName, eachPin.getDefaultName()))
              {
                setSelectedItem(eachPin);
                return;
              }
            }
            else if (EqualsUtil.equals(pinName, ((PinReference) eachElement).getKey()))
            {
              super.setSelectedItem(eachElement);
              return;
            }

          }

        }

        // pin with the old name is not in list, add it and select
        super.insertElementAt(toSelect, 1);
        // Inserting at index 1 keeps the placeholder at index 0. An entry inserted here is a
        // PinReference, so a later lookup with the same key can match it in the PinReference
        // branch.
        super.setSelectedItem(toSelect);
      }
      else
      {
        // Pin and String selections, including the recursive calls from the key match above, are
        // passed straight to the base model.
        super.setSelectedItem(toSelect);
      }

    }
  }

  /**
   * A non-focusable text field that works as a button. A click creates a FileContainer, stores it
   * in defaultLoadFileContainer, and opens the program file dialog with it; enter() reads the
   * result later. The other mouse callbacks are empty only because MouseListener requires them.
   */
  private class SelectStartProgram extends JTextField implements MouseListener
  {
    SelectStartProgram()
    {
      setFocusable(false);
      setBackground(getBackground());
      
      // The ghost text is the same bracketed text that updateCard writes when no program file is
      // set.
      TextFieldUtils.bindGhostText(this, "<" + textResource.defaultprogramfileSelect() + ">");
      
      addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
      // A new container is made on every click, so a file chosen in an earlier dialog is not
      // applied again.
      defaultLoadFileContainer = new FileContainer();
      filePersistence.openFile(defaultLoadFileContainer, new ProgramFileManagerConfiguration(LanguagePack.getTextResource().loadProgram()));
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

  }

}
