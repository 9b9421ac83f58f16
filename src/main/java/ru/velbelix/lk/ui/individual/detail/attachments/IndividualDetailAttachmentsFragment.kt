/*
 * Shows the attachments of an individual card and opens a downloaded attachment in an external
 * app. The fragment is a Moxy view that the presenter drives through the show callbacks, which
 * toggle the progress, error, empty and list views and feed items to the adapter. The card is read
 * from the arguments set by getInstance and bound into the Toothpick scope under the Individual
 * name. List taps and the retry and support buttons are forwarded to the presenter, while a
 * blocking dialog covers the download and the finished file is passed on as a FileProvider URI.
 */
package ru.velbelix.lk.ui.individual.detail.attachments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.File

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailAttachmentsBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.presentation.individual.detail.attachments.IndividualDetailAttachmentsPresenter
import ru.velbelix.lk.presentation.individual.detail.attachments.IndividualDetailAttachmentsView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualAttachmentAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualAttachmentSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

import toothpick.Scope
import toothpick.config.Module

class IndividualDetailAttachmentsFragment : BaseFragment(R.layout.fragment_individual_detail_attachments), IndividualDetailAttachmentsView {

    @InjectPresenter
    lateinit var presenter: IndividualDetailAttachmentsPresenter

    /**
     * The presenter comes from the fragment's scope, so it can resolve the card bound in
     * installModules.
     */
    @ProvidePresenter
    fun providePresenter() = scope.getInstance(IndividualDetailAttachmentsPresenter::class.java)

    private val binding by viewBinding(FragmentIndividualDetailAttachmentsBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    /**
     * Built lazily on first use in onViewCreated, and each item tap goes to
     * presenter.onItemClicked.
     */
    private val adapter by lazy {
        Adapter(
            IndividualAttachmentAdapterDelegate {
                presenter.onItemClicked(it)
            }
        )
    }

    /**
     * Lazy, so requireContext is called only when the dialog is first needed. Back and outside
     * touches cannot close it, so it stays until the presenter calls
     * showLoadAttachmentProgress(false).
     */
    private val progressDialogDownload by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Загрузка вложения")
            setMessage("Пожалуйста подождите")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(
            object : Module() {
                init {
                    // getIndividualCard throws IllegalArgumentException when the arguments lack
                    // the card, so the fragment has to be created through getInstance.
                    bind(IndividualCard::class.java).withName(Individual::class.java)
                        .toInstance(getIndividualCard())
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorBinding.buttonErrorRetry.setOnClickListener {
            presenter.onRetryLoadClicked()
        }
        errorBinding.buttonSupport.setOnClickListener {
            presenter.goToSupport()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@IndividualDetailAttachmentsFragment.adapter
            // The decoration applies only at positions above 0 and below itemCount. With 3 items,
            // positions 1 and 2 get the section decor and position 0 does not.
            addItemDecoration(
                ConditionItemDecorator(
                    {
                        (it > 0) && (it < this@IndividualDetailAttachmentsFragment.adapter.itemCount)
                    },
                    IndividualAttachmentSectionDecor(requireContext())
                )
            )
            // Clips the list's children to the view's outline, so rows cannot draw past the
            // background's shape.
            setClipToOutline(true)
        }
    }

    override fun showProgress(isVisible: Boolean) {
        if (isVisible) binding.viewProgress.visible() else binding.viewProgress.gone()
    }

    override fun showError(isVisible: Boolean) {
        if (isVisible) errorBinding.viewError.visible() else errorBinding.viewError.gone()
    }

    override fun showEmpty(isVisible: Boolean) {
        if (isVisible) binding.viewEmpty.visible() else binding.viewEmpty.gone()
    }

    /**
     * Only makes the list visible. Hiding it again is left to other views covering it.
     */
    override fun showAttachmentList(items: List<IndividualAttachment>) {
        adapter.show(items)
        binding.recyclerView.visible()
    }

    override fun showDownloadedAttachment(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        file.length()
        // The authority is the package name plus ".provider". A FileProvider with that authority,
        // whose paths include this file, must be declared, or getUriForFile throws
        // IllegalArgumentException.
        intent.data = FileProvider.getUriForFile(
            this.requireContext(),
            this.requireContext().applicationContext.packageName + ".provider",
            file
        )
        // Without this flag, the app that receives the content URI could not read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        this.startActivity(Intent.createChooser(intent, "Выберите приложение для открытия:"))
    }

    override fun showLoadAttachmentProgress(isVisible: Boolean) {
        if (isVisible) progressDialogDownload.show()
        else progressDialogDownload.dismiss()
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    /**
     * Forwards a new card from the host to the presenter. The card bound in the scope from the
     * arguments stays unchanged.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        presenter.onCardChanged(individualCard)
    }

    private fun getIndividualCard(): IndividualCard {
        // as? yields null both when the value is missing and when it has the wrong type, so either
        // case ends in the exception.
        return (arguments?.getSerializable(ARG_INDIVIDUAL_CARD) as? IndividualCard)
            ?: throw IllegalArgumentException("Individual card not found")
    }

    companion object {

        private const val ARG_INDIVIDUAL_CARD = "individualCard"

        /**
         * Stores the card as the only argument. It is read back with getSerializable, so
         * IndividualCard is expected to be Serializable.
         */
        fun getInstance(individualCard: IndividualCard): IndividualDetailAttachmentsFragment {
            return IndividualDetailAttachmentsFragment().apply {
                arguments = bundleOf(
                    Pair(
                        ARG_INDIVIDUAL_CARD,
                        individualCard
                    )
                )
            }
        }
    }
}
