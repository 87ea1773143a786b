package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.Storable;

/**
 * Интерфейс моделирования, который может быть сохранён в хранилище и восстановлен
 */
public interface StorableModel extends Model, Storable { }
