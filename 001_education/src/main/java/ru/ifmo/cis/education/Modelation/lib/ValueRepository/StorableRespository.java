/*
 * Contract for repositories that export their state as a RepositoryConf and rebuild it from one.
 */
package ru.ifmo.cis.education.Modelation.lib.ValueRepository;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.RepositoryConf;

public interface StorableRespository {
    RepositoryConf getConfiguration();
    void loadFromConfiguration(RepositoryConf conf);
}
