/*
 * Creates a CarSaveGroupPresenter for Toothpick, passing it the CarCard and CarInteractor resolved
 * from the scope that requested it.
 */
package ru.velbelix.lk.presentation.car.save.group;

import ru.velbelix.lk.entity.car.CarCard;
import ru.velbelix.lk.model.interactor.CarInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class CarSaveGroupPresenter__Factory implements Factory<CarSaveGroupPresenter> {
  @Override
  public CarSaveGroupPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The CarCard is looked up by class alone, with no name, so it resolves to the unnamed CarCard
    // binding in the scope chain; the constructor takes the card first, then the interactor.
    CarCard carCard = targetScope.getInstance(CarCard.class);
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    return new CarSaveGroupPresenter(carCard, carInteractor );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
