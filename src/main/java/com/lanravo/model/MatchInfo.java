/*
 * Collects, from a Tournament and one of its Matches, the fields needed to describe a match, all
 * final and set once in the constructor. The id comes from the match, while templateId, name,
 * fees, description and the cash and synchronous flags come from the tournament. The difficulty is
 * looked up in Lanravo's match rules when the object is built, not read from either argument.
 * Players are wrapped as LanravoPlayer and sorted before being stored.
 */
package com.lanravo.model;

import com.lanravo.Lanravo;
import com.lanravo.LanravoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchInfo {
  public static final String LANRAVO_DIFFICULTY = "lanravo_difficulty";

  private final float entryCash;
  private final int entryPoints;
  private final List<LanravoPlayer> players;
  private final String id;
  private final String templateId;
  private final String name;
  private final boolean isCash;
  private final boolean isSynchronous;
  private final String lanravoDifficulty;
  private final String matchDescription;

  public MatchInfo(Tournament tournament, Match match) {
    this.matchDescription = tournament.getDescription();
    this.entryCash = tournament.getCashFee();
    this.entryPoints = tournament.getZFee();
    this.id = match.getId();
    this.templateId = tournament.getId();
    this.name = tournament.getName();
    this.isCash = tournament.isCash();
    this.isSynchronous = tournament.isSynchronous();
    // Reads from Lanravo.getMatchRules() at the moment of construction, so a later change to those
    // rules does not change this field. A value that is not a String fails the cast with
    // ClassCastException.
    this.lanravoDifficulty = (String) Lanravo.getMatchRules().get(LANRAVO_DIFFICULTY);
    this.players = getSKZPlayerArray(match);
  }

  public float getEntryCash() {
    return entryCash;
  }

  public int getEntryPoints() {
    return entryPoints;
  }

  public String getId() {
    return id;
  }

  public String getMatchDescription() {
    return matchDescription;
  }

  public String getName() {
    return name;
  }

  public List<LanravoPlayer> getPlayers() {
    return players;
  }

  public String getLanravoDifficulty() {
    return lanravoDifficulty;
  }

  public String getTemplateId() {
    return templateId;
  }

  public boolean isCash() {
    return isCash;
  }

  public boolean isSynchronous() {
    return isSynchronous;
  }

  /**
   * The sort order comes from LanravoPlayer's comparison. This throws if the match has no players
   * list.
   */
  private List<LanravoPlayer> getSKZPlayerArray(Match match) {
    List<LanravoPlayer> skzPlayerList = new ArrayList<>();
    for (Player player : match.getPlayers()) {
      skzPlayerList.add(new LanravoPlayer(player));
    }
    // Sorts by the natural ordering of LanravoPlayer. The list is new, but each entry wraps a
    // Player taken from the match.
    Collections.sort(skzPlayerList);
    return skzPlayerList;
  }
}
