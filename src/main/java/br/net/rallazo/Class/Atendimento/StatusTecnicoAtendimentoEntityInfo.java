/*
 * Describes the StatusTecnicoAtendimento entity to ObjectBox: its stored name, its entity id, the
 * eight persisted properties, the cursor factory that reads and writes rows, and how an object's
 * id is read. ObjectBox calls the interface methods, and each one only returns a static field
 * built here. Timestamps are stored as Long columns, and the stage is stored as an int that a
 * converter translates.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;
import br.net.rallazo.Enum.EtapaAtendimento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class StatusTecnicoAtendimentoEntityInfo implements EntityInfo<StatusTecnicoAtendimento> {

  public static final Class<StatusTecnicoAtendimento> entityClass = StatusTecnicoAtendimento.class;

  public static final String __DB_NAME = "StatusTecnicoAtendimento";

  public static final io.objectbox.internal.CursorFactory<StatusTecnicoAtendimento> cursorFactory = new StatusTecnicoAtendimentoCursor.Factory();

  static final IdGetter idGetter = new IdGetter();

  /**
   * This must be created before the Property fields below. Static initializers run in textual
   * order and each Property takes this instance, so if it were moved lower they would receive
   * null.
   */
  public final static StatusTecnicoAtendimentoEntityInfo instance = new StatusTecnicoAtendimentoEntityInfo();

  /**
   * The arguments are the property's index in __ALL_PROPERTIES, the property id, the Java type,
   * the name, the id flag and the column name. Here index 0 and id 1 mark the primary key.
   */
  public static final Property<StatusTecnicoAtendimento> idProperty = new Property<>(instance, 0, 1, Long.class, "id", true, "id");

  public static final Property<StatusTecnicoAtendimento> inicioDeslocamento = new Property<>(instance, 1, 2, Long.class, "inicioDeslocamento");

  public static final Property<StatusTecnicoAtendimento> fimDeslocamento = new Property<>(instance, 2, 3, Long.class, "fimDeslocamento");

  public static final Property<StatusTecnicoAtendimento> inicioAtividade = new Property<>(instance, 3, 4, Long.class, "inicioAtividade");

  public static final Property<StatusTecnicoAtendimento> pausarAtividade = new Property<>(instance, 4, 5, Long.class, "pausarAtividade");

  public static final Property<StatusTecnicoAtendimento> inicioConfigONU = new Property<>(instance, 5, 6, Long.class, "inicioConfigONU");

  public static final Property<StatusTecnicoAtendimento> finalizarAtividade = new Property<>(instance, 6, 7, Long.class, "finalizarAtividade");

  /**
   * Stored as an int; StatusAtendimentoConverter maps it to and from the EtapaAtendimento value
   * that the entity exposes.
   */
  public static final Property<StatusTecnicoAtendimento> statusAtendimento = new Property<>(instance, 7, 8, int.class, "statusAtendimento", false, "statusAtendimento", StatusAtendimentoConverter.class, EtapaAtendimento.class);

  /**
   * The order here must match each Property's index, 0 through 7.
   */
  @SuppressWarnings("unchecked")
  public static final Property<StatusTecnicoAtendimento>[] __ALL_PROPERTIES = new Property[] {
      idProperty,
      inicioDeslocamento,
      fimDeslocamento,
      inicioAtividade,
      pausarAtividade,
      inicioConfigONU,
      finalizarAtividade,
      statusAtendimento
  };

  public static final Property<StatusTecnicoAtendimento> __ID_PROPERTY = idProperty;

  @Override
  public Property<StatusTecnicoAtendimento>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Class<StatusTecnicoAtendimento> getEntityClass() {
    return entityClass;
  }

  @Override
  public String getEntityName() {
    return __DB_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return 2;
  }

  @Override
  public Property<StatusTecnicoAtendimento> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.internal.CursorFactory<StatusTecnicoAtendimento> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public io.objectbox.internal.IdGetter<StatusTecnicoAtendimento> getIdGetter() {
    return idGetter;
  }

  /**
   * Returns 0 for a null id. ObjectBox treats 0 as an object that has not been stored yet, so put
   * assigns it a new id.
   */
  static final class IdGetter implements io.objectbox.internal.IdGetter<StatusTecnicoAtendimento> {
    @Override
    public long getId(StatusTecnicoAtendimento object) {
      Long id = object.getId();
      return id != null ? id : 0;
    }
  }
}
